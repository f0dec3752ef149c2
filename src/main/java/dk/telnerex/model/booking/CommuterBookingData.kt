package dk.telnerex.model.booking

import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.model.payment.PaymentOrigin

/**
 * A booking made on a commuter agreement; flowOrigin tells where the flow returns to.
 */
data class CommuterBookingData(
    val agreement: CommuterAgreement,
    val preselectLegs: Boolean,
    val flowOrigin: PaymentOrigin = PaymentOrigin.CommuterTicketFromDetails,
)
