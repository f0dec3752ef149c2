/*
 * Holds plural text either as an Android plurals resource id or as two literal strings, and picks
 * the form for a count.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource

sealed class PluralText {
    data class Resource(val id: Int) : PluralText()
    data class Texts(val singular: String, val plural: String) : PluralText()

    @Composable
    fun getText(count: Int): String {
        return when (this) {
            is Resource -> pluralStringResource(id, count)
            is Texts -> if (count == 1) singular else plural
        }
    }
}
