/*
 * Marks the payment as failed after order processing and records a sale-on-board order error
 * analytics event, using the manager's members through apply.
 */
package dk.telnerex.managers.saleOnBoard

import dk.telnerex.core.analytics.AnalyticsEvent

class PaymentFailureFallback(
    private val manager: SaleOnBoardCheckoutManager,
) {
    suspend operator fun invoke() {
        manager.apply {
            paymentManager.setPaymentFailedAfterOrderProcessingPostPayment()
            analyticsTracker.trackEvent(AnalyticsEvent.SaleOnBoardOrderError)
        }
    }
}
