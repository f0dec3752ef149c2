/*
 * Holds a call's outcome as either Success with data or Error with a status; Error extends
 * ApiResult<Nothing>, so it fits any ApiResult type.
 */
package dk.telnerex.services.helpers

sealed class ApiResult<out R> {
    data class Success<out T>(
        val data: T
    ) : ApiResult<T>()

    data class Error(
        val networkStatus: NetworkStatus,
        val errorMessage: String? = null
    ) : ApiResult<Nothing>()
}
