package dk.telnerex.model.payment

/**
 * Where a payment flow was started, which decides where it returns to afterwards.
 */
enum class PaymentOrigin {
    Ticket,
    TicketChange,
    SimpleChangeOrEarlyCheckInTicket,
    SaleOnBoard,
    MultiRideCardFromAgreements,
    MultiRideCardFromDetails,
    MultiRideTicketFromAgreements,
    MultiRideTicketFromDetails,
    CommuterTicketFromAgreements,
    CommuterTicketFromDetails,
}
