package dk.telnerex.model.booking

import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.payment.PaymentOrigin

/**
 * A booking paid with charges of a multi-ride card; flowOrigin tells where the flow returns to.
 */
data class MultiRideBookingData(
    val card: MultiRideCard,
    val flowOrigin: PaymentOrigin = PaymentOrigin.MultiRideTicketFromDetails,
) {
    val remainingCharges: Int
        get() = card.remainingCharges
}
