package util.arch;

import androidx.arch.core.util.Function;

/// [androidx.arch.core.util.Function]
public final class FunctionAdapter implements Function {
    /**
     * Holds no mapping, so every input passes through unchanged.
     */
    @Override
    public Object apply(Object input) {
        return input;
    }
}
