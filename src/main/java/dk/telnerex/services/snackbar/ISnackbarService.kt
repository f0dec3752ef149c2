/*
 * Publishes SnackbarEvents through suspend calls and exposes the resolved messages as a
 * SharedFlow.
 */
package dk.telnerex.services.snackbar

import kotlinx.coroutines.flow.SharedFlow

interface ISnackbarService {
    val events: SharedFlow<SnackbarMessageEvent>

    suspend fun publishEvent(event: SnackbarEvent)

    suspend fun publishGenericError()
}
