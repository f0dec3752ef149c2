/*
 * Focus callback that launches a coroutine in the given scope on each focused state to bring the
 * requester's content into view after the shared delay.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FocusBringIntoViewListener(
    private val scope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Unfocused states are ignored, and each focused event launches its own job without
        // tracking earlier ones.
        if (focusState.isFocused) {
            scope.launch { bringIntoViewAfterDelay(bringIntoViewRequester) }
        }
    }
}
