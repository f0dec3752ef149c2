/*
 * Function object setting the modifier's width to the content's minimum intrinsic width, usable as
 * a (Modifier) -> Modifier.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier

internal object IntrinsicMinWidthModifier : (Modifier) -> Modifier {
    override fun invoke(applyIf: Modifier) = applyIf.width(IntrinsicSize.Min)
}
