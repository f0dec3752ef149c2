/*
 * Keeps four named composable lambdas, each drawing the same horizontal divider as a lazy list
 * item; their names mark where each divider sits among the basket's departure, pickup time,
 * contact info and order updates sections.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dk.telnerex.ui.views.reusable.HorizontalDivider

internal object SaleOnBoardBasketScreenItems {
    val belowDepartureDivider: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }

    val abovePickupTimeDivider: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }

    val aboveContactInfoDivider: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }

    val aboveOrderUpdatesDivider: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }
}
