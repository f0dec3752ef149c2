package ui.compat;

import androidx.core.splashscreen.SplashScreen;

/// [androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition]
public final class SplashKeepOnScreen implements SplashScreen.KeepOnScreenCondition {
    /**
     * Holds no condition to wait for, so the splash screen is never kept.
     */
    @Override
    public boolean shouldKeepOnScreen() {
        return false;
    }
}
