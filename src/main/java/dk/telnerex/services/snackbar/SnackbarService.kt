/*
 * Resolves each published snackbar event's texts to plain strings with the stored context, logs
 * the message unless the event is a network error, and emits the result on a shared flow for
 * collectors to show. publishGenericError goes through the same path with a default Error event.
 */
package dk.telnerex.services.snackbar

import android.content.Context

import dk.telnerex.core.log.Logger

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SnackbarService(
    private val context: Context
) : ISnackbarService {
    /**
     * Built with no replay and no buffer, so emit suspends until current collectors receive the
     * event, and an event published with no collector is dropped.
     */
    private val _events = MutableSharedFlow<SnackbarMessageEvent>()
    override val events: SharedFlow<SnackbarMessageEvent> = _events.asSharedFlow()

    override suspend fun publishEvent(event: SnackbarEvent) {
        with(event) {
            val message = message.getString(context)
            val actionText = actionData?.actionText?.getString(context)
            if (event !is SnackbarEvent.NetworkError) {
                Logger.log(message)
            }
            _events.emit(
                SnackbarMessageEvent(
                    message = message,
                    duration = duration,
                    showDismiss = showDismiss,
                    style = style,
                    actionText = actionText,
                    action = actionData?.action
                )
            )
        }
    }

    override suspend fun publishGenericError() {
        publishEvent(SnackbarEvent.Error())
    }
}
