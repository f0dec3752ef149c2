/*
 * Tells a departures or checkout screen whether any selected departure has already left and what
 * kind of booking it holds. It does this by reading the current values of the payment, departure,
 * edit and route state flows at each call. resetCheckoutAfterExpiredDepartures then leaves the
 * add-return step and reloads the departures of every direction.
 */
package dk.telnerex.ui.views.screens.booking.shared.expiration

import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.IReturnManager
import dk.telnerex.managers.checkout.PaymentManager.PaymentStatus
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.DepartureDirection
import org.threeten.bp.LocalDateTime

/**
 * Expired means a selected departure has departed, unless its booking is being paid.
 */
class ExpirableCheckoutHandler(
    private val routeManager: IRouteManager,
    private val departureManager: IDepartureManager,
    private val editManager: IEditManager,
    private val returnManager: IReturnManager,
    private val paymentManager: IPaymentManager,
    private val inCheckoutFlow: Boolean = true,
    analyticsTracker: IAnalyticsTracker,
) : IExpirableCheckout {
    override fun isExpired(): Boolean {
        val status = paymentManager.paymentState.value.status
        // While payment is awaited or the order is processing, the check ends here as not expired,
        // whatever the departure times are.
        if (status == PaymentStatus.AwaitingPayment || status == PaymentStatus.ProcessingOrder) return false
        // Read once, so both directions are compared with the same instant. A departure at exactly
        // now is not before it and so has not yet expired.
        val now = LocalDateTime.now()
        // Any one direction is enough, and a direction with nothing selected counts as not
        // expired. For example, a 10:00 departure today checked at 10:01 is expired.
        return DepartureDirection.entries.any { direction ->
            departureManager.departureState(direction).value.selectedDeparture
                ?.let { LocalDateTime.of(it.date, it.departureTime).isBefore(now) } == true
        }
    }

    override fun showReloadDialog(): Boolean = inCheckoutFlow

    override fun isInCheckoutFlow(): Boolean = inCheckoutFlow

    override fun isEditing(): Boolean = editManager.editState.value.isEditing

    /**
     * A null shared selection counts as neither multi-ride nor commuter.
     */
    override fun isMultiRide(): Boolean = routeManager.sharedSelectedState.value?.multiRideBookingData != null

    override fun isCommuter(): Boolean = routeManager.sharedSelectedState.value?.commuterBookingData != null

    override fun resetCheckoutAfterExpiredDepartures() {
        returnManager.stopAddingReturnFromBookingSummary()
        // Reloads every direction, not only the one whose departure expired.
        DepartureDirection.entries.forEach(departureManager::reloadDepartures)
    }
}
