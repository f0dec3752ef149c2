/*
 * Draws the departure info bar for the selected departure as a lazy list item. invoke receives the
 * item scope and index of an indexed item, but what it draws depends only on the checkout state
 * given at construction.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState

internal class SaleOnBoardDepartureInfoItem(
    private val saleOnBoardCheckoutState: SaleOnBoardCheckoutState,
) {
    @Composable
    operator fun invoke(
        itemIndexed: LazyItemScope,
        index: Int,
    ) {
        DepartureInfoBar(saleOnBoardCheckoutState.selectedDeparture)
    }
}
