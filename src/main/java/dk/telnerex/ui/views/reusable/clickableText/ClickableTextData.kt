/*
 * Describes one tappable substring: the exact text to match, its callback, and its styling, which
 * is underlined by default and falls back when color or weight is null.
 */
package dk.telnerex.ui.views.reusable.clickableText

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

data class ClickableTextData(
    val text: String,
    val callback: () -> Unit,
    val textDecoration: TextDecoration = TextDecoration.Underline,
    val color: Color? = null,
    val fontWeight: FontWeight? = null
)
