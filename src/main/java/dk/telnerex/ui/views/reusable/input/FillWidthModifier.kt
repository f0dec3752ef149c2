/*
 * Stateless function object appending fillMaxWidth to the given modifier, usable wherever a
 * (Modifier) -> Modifier is expected.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

internal object FillWidthModifier : (Modifier) -> Modifier {
    override fun invoke(applyIf: Modifier) = applyIf.fillMaxWidth()
}
