/*
 * Builds an annotated string from mainText in which each listed substring is tagged and styled,
 * then shows it with Compose's ClickableText. Each span's tag is the substring itself, so a tap is
 * resolved by reading the annotations at the tapped offset and matching them back to the list's
 * callbacks, with defaultOnClick as the fallback.
 */
package dk.telnerex.ui.views.reusable.clickableText

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

import dk.telnerex.core.log.Logger

@Composable
fun ClickableText(
    modifier: Modifier = Modifier,
    mainText: String,
    clickableTexts: List<ClickableTextData>,
    style: TextStyle = TextStyle.Default,
    color: Color = style.color,
    defaultOnClick: (() -> Unit)? = null
) {
    val annotatedTexts = mutableMapOf<Int, String>()
    val annotatedString = buildAnnotatedString {
        append(mainText)
        clickableTexts.forEach { clickableText ->
            val index = mainText.indexOf(clickableText.text)
            // Only the first occurrence is tagged: in "terms and terms" the entry "terms" covers 0
            // until 5, never the second copy. Substrings that are not found are logged and
            // skipped.
            if (index != -1) {
                val end = index + clickableText.text.length
                addStringAnnotation(
                    tag = clickableText.text,
                    annotation = clickableText.text,
                    start = index,
                    end = end
                )
                // Span color and weight fall back to the color parameter and the base style's
                // weight when the entry leaves them null.
                addStyle(
                    style = SpanStyle(
                        color = clickableText.color ?: color,
                        fontWeight = clickableText.fontWeight ?: style.fontWeight,
                        textDecoration = clickableText.textDecoration
                    ),
                    start = index,
                    end = end
                )
                annotatedTexts[index] = clickableText.text
            } else {
                Logger.log("Error adding annotation: \"$clickableText\" was not part of \"$mainText\"")
            }
        }
    }

    // List order settles ties: when entries share text or overlap, the earliest entry's callback
    // wins. Taps outside every span run defaultOnClick, or do nothing if it is null.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style.copy(
            color = color
        ),
        onClick = { offset ->
            val annotations = annotatedString.getStringAnnotations(offset, offset)

            // Pick the first clickable text whose tag is annotated at the tapped offset
            val onClick = clickableTexts.firstOrNull { clickableText ->
                annotations.any { it.tag == clickableText.text }
            }?.callback
                ?: defaultOnClick

            onClick?.invoke()
        }
    )
}
