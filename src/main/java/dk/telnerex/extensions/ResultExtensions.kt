/*
 * Bridges network ApiResult values into ManagerResult, then lets callers react to a ManagerResult.
 * Helpers map success data, chain side effects that return the result unchanged, and publish
 * errors to the snackbar service.
 */
package dk.telnerex.extensions

import dk.telnerex.managers.ManagerResult
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText

/**
 * Only Success data passes through transform. An Error is returned as it is, with no new object
 * built.
 */
inline fun <T, R> ApiResult<T>.mapOnSuccess(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiResult.Success -> ApiResult.Success(transform(data))
    is ApiResult.Error -> this
}

/**
 * An API error becomes an ErrorString with the backend's message (null when it sent none).
 */
fun <T> ApiResult<T>.toManagerResult(): ManagerResult<T> = when (this) {
    is ApiResult.Success -> ManagerResult.Success(data)
    is ApiResult.Error -> ManagerResult.Error.ErrorString(errorMessage)
}

/**
 * The data is discarded: a Success holding a list becomes Success(Unit), while an error keeps its
 * message.
 */
fun ApiResult<*>.toUnitManagerResult(): ManagerResult<Unit> = mapOnSuccess { }.toManagerResult()

/**
 * Returns the same result so that calls chain, as in result.onSuccess { … }.onFailure { … }.
 */
inline fun <T> ManagerResult<T>.onSuccess(action: (T) -> Unit): ManagerResult<T> {
    if (this is ManagerResult.Success) action(data)
    return this
}

inline fun <T> ManagerResult<T>.onFailure(action: (ManagerResult.Error) -> Unit): ManagerResult<T> {
    if (this is ManagerResult.Error) action(this)
    return this
}

/**
 * Shows the error's message in an error snackbar; without a message the generic error text.
 */
suspend fun ManagerResult.Error.handleError(snackbarService: ISnackbarService) {
    // text stays null for an ErrorResource without a resource, or for an ErrorString whose message
    // nullIfEmpty turns into null.
    val text = when (this) {
        is ManagerResult.Error.ErrorResource -> messageResource?.let { SnackbarText.ResourceText(it) }
        is ManagerResult.Error.ErrorString -> message.nullIfEmpty()?.let { SnackbarText.StringText(it) }
    }
    // When text is null, the snackbar falls back to SnackbarEvent.Error() with its default
    // content.
    snackbarService.publishEvent(text?.let { SnackbarEvent.Error(it) } ?: SnackbarEvent.Error())
}

/**
 * Suspends only on error, while the snackbar event is published; a success returns at once.
 */
suspend fun <T> ManagerResult<T>.handlePotentialError(snackbarService: ISnackbarService): ManagerResult<T> {
    if (this is ManagerResult.Error) handleError(snackbarService)
    return this
}
