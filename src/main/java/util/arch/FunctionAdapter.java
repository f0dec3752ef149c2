package util.arch;

import androidx.arch.core.util.Function;

/// [androidx.arch.core.util.Function]
public final class FunctionAdapter implements Function {
}
