/*
 * Switches the main activity's window between full brightness and its earlier brightness, held in
 * one field shared by all callers.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import dk.telnerex.ui.views.global.navigation.MainActivity

object ScreenBrightnessHelper {
    // Brightness from before full light was applied, restored when full light is turned off
    private var originalScreenBrightness: Float? = null

    fun changeBrightness(fullLight: Boolean) {
        val activity = MainActivity.shared ?: return
        val window = activity.window ?: return

        // Only the first call saves it, so repeated full-light calls keep the original rather than
        // 1.0.
        if (originalScreenBrightness == null) {
            originalScreenBrightness = window.attributes?.screenBrightness
        }

        window.attributes = window.attributes.apply {
            screenBrightness = if (fullLight) 1.0f else (originalScreenBrightness ?: 1.0f)
        }

        if (!fullLight) {
            // Cleared so the next full-light call saves a fresh value.
            originalScreenBrightness = null
        }
    }
}
