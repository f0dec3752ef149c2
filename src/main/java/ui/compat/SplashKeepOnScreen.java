/*
 * Adapts a boolean StateFlow to the splash screen's keep-on-screen condition, so the splash stays
 * visible while the flow's current value is false.
 */
package ui.compat;

import androidx.core.splashscreen.SplashScreen;
import kotlinx.coroutines.flow.StateFlow;

/// [androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition]
public final class SplashKeepOnScreen implements SplashScreen.KeepOnScreenCondition {
    private final StateFlow<Boolean> loaded;

    /**
     * Keeps the splash screen until [loaded] turns true.
     */
    public SplashKeepOnScreen(StateFlow<Boolean> loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        // Reads the current value on every call; a null value would throw when unboxed.
        return !loaded.getValue();
    }
}
