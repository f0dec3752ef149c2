/*
 * Draws caller content centred on a shaped, coloured background with 8 dp side padding, and makes
 * textColor the default content colour for everything inside it.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun HighlightedText(
    modifier: Modifier = Modifier,
    textColor: Color,
    backgroundColor: Color,
    containerShape: Shape,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .background(backgroundColor, containerShape)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Providing LocalContentColor lets Material Text and Icon inside content pick up textColor
        // unless they set a colour of their own.
        CompositionLocalProvider(LocalContentColor provides textColor, content = content)
    }
}
