/*
 * One-argument action that opens the order details bottom sheet for the sale-on-board order it is
 * given, through the held navigation controller.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.navigation.NavHostController

import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard.SaleOnBoardOrderDetailsBottomSheetScreenConfig

internal class SaleOnBoardShowOrderAction(
    private val navController: NavHostController
) : Function1<SaleOnBoardOrder, Unit> {
    override fun invoke(order: SaleOnBoardOrder) {
        // Only the order's number goes into the route. The order's other fields are not passed to
        // the details sheet.
        navController.navigate(
            SaleOnBoardOrderDetailsBottomSheetScreenConfig.navRoute(
                order.orderNumber
            )
        )
    }

}
