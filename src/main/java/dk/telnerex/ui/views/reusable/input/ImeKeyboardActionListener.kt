/*
 * Keyboard action callback that ignores its scope and runs the supplied action, shaped as
 * KeyboardActions handlers expect.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.text.KeyboardActionScope

internal class ImeKeyboardActionListener(
    private val onImeKeyAction: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        onImeKeyAction()
    }
}
