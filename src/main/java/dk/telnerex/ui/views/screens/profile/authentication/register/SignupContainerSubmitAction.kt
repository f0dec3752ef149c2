/*
 * Handles a submit from the current signup page by first dropping keyboard focus. On the
 * password-and-terms page it scrolls the content back to the top and calls onSubmit. On any other
 * page it moves the pager straight to the next page.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SignupContainerSubmitAction(
    private val focusManager: FocusManager,
    private val currentPage: SignupScreenPage,
    private val coroutineScope: CoroutineScope,
    private val onSubmit: () -> Unit,
    private val scrollState: ScrollState,
    private val pagerState: PagerState,
    private val lastPageIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // Focus is moved out and then cleared, so no field still holds the keyboard when the page
        // changes.
        focusManager.moveFocus(FocusDirection.Exit)
        focusManager.clearFocus()
        when (currentPage) {
            SignupScreenPage.PasswordAndTerms -> {
                coroutineScope.launch {
                    scrollState.animateScrollTo(0)
                }
                // onSubmit runs at once, since the scroll is only launched and need not finish
                // first.
                onSubmit()
            }
            else -> {
                coroutineScope.launch {
                    // Capped at lastPageIndex, so index 2 with lastPageIndex 2 stays on 2.
                    // Not animated: the focus leaving a field scrolls the pager too and would interrupt an animation.
                    pagerState.scrollToPage(minOf(currentPage.index + 1, lastPageIndex))
                }
            }
        }
    }
}
