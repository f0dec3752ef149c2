/*
 * Fixed heights for the number selector, in density-independent pixels.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class NumberSelectorHeight(val value: Dp) {
    Small(44.dp),
    Large(72.dp)
}
