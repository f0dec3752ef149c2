/*
 * Records a successfully placed order. It stores the placed order id in the manager's checkout
 * state flow, builds a SaleOnBoardOrder from the snapshot given at construction, and adds it to
 * the sale-on-board manager. It then marks the payment completed, bumps the stored purchase count
 * and reports the purchase to analytics.
 */
package dk.telnerex.managers.saleOnBoard

import dk.telnerex.model.saleOnBoard.SaleOnBoardDeparture
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.saleOnBoard.response.PlaceOrderResponseDTO
import kotlinx.coroutines.flow.update

class PlaceOrderHandler(
    private val manager: SaleOnBoardCheckoutManager,
    private val saleOnBoardState: SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState,
) {
    suspend operator fun invoke(dto: PlaceOrderResponseDTO) {
        manager.apply {
            saleOnBoardCheckoutState.update { it.copy(placedOrderId = dto.placedOrderId) }
            // The snapshot's time slot, departure and store must all be set, because each !!
            // throws on null. New orders start as Received.
            val order =
                SaleOnBoardOrder(
                    orderNumber = dto.placedOrderId,
                    startDateTime = saleOnBoardState.selectedTimeSlot!!.startDateTime,
                    endDateTime = saleOnBoardState.selectedTimeSlot!!.endDateTime,
                    departure = SaleOnBoardDeparture(saleOnBoardState.selectedDeparture!!),
                    status = SaleOnBoardOrder.OrderStatus.Received,
                    lineItems = saleOnBoardState.basketLineItems,
                    shopLocation = saleOnBoardState.selectedStore!!.storeLocation,
                    shopImageUrl = saleOnBoardState.selectedStore!!.iconUrl,
                    contactInfo = saleOnBoardState.contactInfo,
                    notificationType = saleOnBoardState.notificationType,
                )
            saleOnBoardManager.addOrder(order)
            paymentManager.setPaymentCompletedAfterOrderProcessingPostPayment()

            // Update tracking
            settings.update(
                key = SettingsProperty.Tracking.SaleOnBoardPurchasedCount,
                value = (settings.latestValueFor(SettingsProperty.Tracking.SaleOnBoardPurchasedCount) as Int) + 1,
            )
            analyticsTracker.trackPurchase(manager, order)
        }
    }
}
