/*
 * The type managers return: Success carries the data, and Error carries either a string resource
 * id or a raw message, both nullable.
 */
package dk.telnerex.managers

import androidx.annotation.StringRes

sealed class ManagerResult<out T> {
    data class Success<out T>(val data: T) : ManagerResult<T>()

    sealed class Error : ManagerResult<Nothing>() {
        data class ErrorResource(@StringRes val messageResource: Int?) : Error()
        data class ErrorString(val message: String?) : Error()
    }
}
