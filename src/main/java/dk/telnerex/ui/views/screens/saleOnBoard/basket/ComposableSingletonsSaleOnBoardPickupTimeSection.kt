/*
 * Keeps one shared composable lambda that draws a horizontal divider as a lazy list item for the
 * pickup-time section.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dk.telnerex.ui.views.reusable.HorizontalDivider

internal object `ComposableSingletons$SaleOnBoardPickupTimeSectionKt` {
    val `lambda-1`: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }
}
