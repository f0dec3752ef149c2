/*
 * Click callback that flips the shared visibility flag, reading it with isTextVisible and writing
 * the negation through setTextVisible.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.runtime.MutableState

internal class ToggleTextVisibility(
    private val textVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setTextVisible(
            textVisible,
            !isTextVisible(textVisible),
        )
    }
}
