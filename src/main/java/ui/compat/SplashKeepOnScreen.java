package ui.compat;

import androidx.core.splashscreen.SplashScreen;

/// [androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition]
public final class SplashKeepOnScreen implements SplashScreen.KeepOnScreenCondition {
}
