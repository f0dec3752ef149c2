/*
 * Defines the three button sizes; each pairs a fixed height with a text style, so picking a size
 * sets both together.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.subBold

/**
 * Heights rise from 35 dp for Small, to 41 dp for Regular, to 51 dp for Large.
 */
enum class ButtonConfig(
    val height: Dp,
    val textStyle: TextStyle
) {
    Small(
        height = 35.dp,
        textStyle = subBold
    ),
    Regular(
        height = 41.dp,
        textStyle = paragraphSmallBold
    ),
    Large(
        height = 51.dp,
        textStyle = h3Bold
    )
}
