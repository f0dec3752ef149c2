/*
 * Places a prepared order by its pre-order id and routes the outcome. Success goes to
 * PlaceOrderHandler with the checkout state snapshot, and failure goes to PaymentFailureHandler.
 */
package dk.telnerex.managers.saleOnBoard

import dk.telnerex.extensions.onFailure
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult

class OrderPlacementHandler(
    private val manager: SaleOnBoardCheckoutManager,
    private val preOrderId: Int?,
    private val saleOnBoardState: SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState,
) {
    suspend operator fun invoke(unit: Unit) {
        manager.apply {
            // preOrderId must be non-null by this point, because the !! throws otherwise.
            saleOnBoardService
                .placeOrder(preOrderId!!)
                .toManagerResult()
                .onSuccess { PlaceOrderHandler(manager = this, saleOnBoardState)(it) }
                .onFailure { PaymentFailureHandler(manager = this)() }
        }
    }
}
