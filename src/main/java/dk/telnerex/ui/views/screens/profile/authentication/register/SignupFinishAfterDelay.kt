/*
 * Waits one second in the calling coroutine, then calls onFinishFlow.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import kotlinx.coroutines.delay

internal suspend fun signupFinishAfterDelay(onFinishFlow: () -> Unit) {
    delay(1000)
    onFinishFlow()
}
