/*
 * Holds the side lengths a selection control can use; Regular is 28 dp.
 */
package dk.telnerex.ui.views.reusable.input.checkbox

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SelectionControlSize(
    val value: Dp
) {
    Regular(value = 28.dp)
}
