/*
 * Suspends 150 ms, then brings the requester's content into view; cancellation during the wait
 * skips the request.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

internal suspend fun bringIntoViewAfterDelay(requester: BringIntoViewRequester) {
    val keyboardDelay = 150L

    delay(keyboardDelay)
    requester.bringIntoView()
}
