/*
 * Shows one line of text. With autoShrink, the text is laid out again at a smaller size until it
 * fits, and it is hidden until then.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.isSpecified

/**
 * One line of text; with autoShrink, the font shrinks step by step until the text fits.
 */
@Composable
fun AutoShrinkText(
    text: String,
    modifier: Modifier = Modifier,
    autoShrink: Boolean = true,
    textColor: Color = Color.Unspecified,
    textStyle: TextStyle,
) {
    val style = remember(text, textStyle, autoShrink) { mutableStateOf(textStyle) }
    // When shrinking, fits starts false, so too-large passes are never drawn. Both states reset
    // when the text, style or autoShrink change.
    val fits = remember(text, textStyle, autoShrink) { mutableStateOf(!autoShrink) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (fits.value) drawContent() },
        color = textColor,
        style = style.value,
        maxLines = 1,
        softWrap = false,
        overflow = if (autoShrink) TextOverflow.Clip else TextOverflow.Ellipsis,
        onTextLayout = { result ->
            val fontSize = style.value.fontSize
            if (autoShrink && result.didOverflowWidth && fontSize.isSpecified && fontSize.value > 6f) {
                // Each overflow scales the size by 0.9 and lays out again, so 16 sp becomes 14.4
                // and then 12.96. Shrinking stops at 6 sp or below, or when the size is
                // unspecified.
                style.value = style.value.copy(fontSize = fontSize * 0.9f)
            } else {
                // This branch is reached when the text fits or shrinking stops. The text is then
                // drawn, clipped if it is still too wide.
                fits.value = true
            }
        },
    )
}
