/*
 * Key handler that consumes every Enter key event but runs the action only on key down, and leaves
 * all other keys unhandled.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.ui.input.key.KeyEvent

internal class ImeKeyEventHandler(
    private val onImeKeyAction: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
            if (event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) onImeKeyAction()
            true
        } else {
            false
        }
}
