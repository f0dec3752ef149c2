/*
 * Maps each of three avatar sizes to a circle diameter and a text style for InitialsView.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.paragraphSmallBold

enum class InitialsViewSize {
    Small, Medium, Large;

    val size: Dp
        get() = when (this) {
            Small -> 32.dp
            Medium -> 56.dp
            Large -> 80.dp
        }

    /**
     * Medium and Large share h2Bold, so only the circle grows, from 56 to 80 dp.
     */
    val textStyle: TextStyle
        get() = when (this) {
            Small -> paragraphSmallBold
            Medium -> h2Bold
            Large -> h2Bold
        }
}
