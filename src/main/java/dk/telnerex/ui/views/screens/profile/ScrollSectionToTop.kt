/*
 * Jumps the given scroll state to the top without animating, and suspends while it does.
 */
package dk.telnerex.ui.views.screens.profile

import androidx.compose.foundation.ScrollState

internal suspend fun scrollSectionToTop(state: ScrollState) {
    state.scrollTo(0)
}
