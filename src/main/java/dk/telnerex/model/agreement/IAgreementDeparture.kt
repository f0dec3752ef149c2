package dk.telnerex.model.agreement

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * A departure booked on an agreement (commuter or multi-ride). phone is null when the booking
 * can't be opened.
 */
interface IAgreementDeparture {
    val reservationNumber: String
    val phone: String?
    val route: String
    val date: LocalDate
    val departureTime: LocalTime
    val arrivalTime: LocalTime
}
