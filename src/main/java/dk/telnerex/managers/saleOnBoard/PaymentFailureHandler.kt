/*
 * Handles a failed order placement by flagging the payment as failed after order processing and
 * tracking a sale-on-board order error event.
 */
package dk.telnerex.managers.saleOnBoard

import dk.telnerex.core.analytics.AnalyticsEvent

class PaymentFailureHandler(
    private val manager: SaleOnBoardCheckoutManager,
) {
    suspend operator fun invoke() {
        manager.apply {
            paymentManager.setPaymentFailedAfterOrderProcessingPostPayment()
            analyticsTracker.trackEvent(AnalyticsEvent.SaleOnBoardOrderError)
        }
    }
}
