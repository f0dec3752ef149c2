/*
 * Holds snackbar text as a literal, a string resource, or a resource formatted with placeholders,
 * and resolves any of these to a String through a Context.
 */
package dk.telnerex.services.snackbar

import android.content.Context

import androidx.annotation.StringRes

sealed class SnackbarText {
    class ResourceText(@StringRes val messageRes: Int) : SnackbarText()
    class StringText(val text: String) : SnackbarText()
    class ResourceTextWithResourcePlaceholders(@StringRes val mainRes: Int, val placeholders: List<Any>) : SnackbarText()

    fun getString(context: Context): String = when (this) {
        is ResourceText -> context.getString(messageRes)
        is StringText -> text
        is ResourceTextWithResourcePlaceholders -> context.getString(
            mainRes,
            *placeholders.map {
                // Every Int placeholder is resolved as a string resource ID first; other values
                // reach the format unchanged.
                if (it is Int) {
                    context.getString(it)
                } else {
                    it
                }
            }.toTypedArray()
        )
    }
}
