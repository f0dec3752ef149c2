/*
 * Holds a booking made on a commuter agreement. It takes the reservation and phone, plus the
 * outbound leg's route, date and times, from the booking response. IAgreementDeparture splits the
 * route into the two harbour names.
 */
package dk.telnerex.model.agreement.commute

import dk.telnerex.model.agreement.IAgreementDeparture
import dk.telnerex.services.commute.response.CommuterBookingResponseDTO
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Shown by its outbound leg.
 */
data class CommuterBooking(
    override val reservationNumber: String,
    override val phone: String?,
    override val route: String,
    override val date: LocalDate,
    override val departureTime: LocalTime,
    override val arrivalTime: LocalTime,
    val deleteAllowed: Boolean,
) : IAgreementDeparture {
    /**
     * phone comes from the response's telephone field. All times and the route are taken from the
     * outbound leg only.
     */
    constructor(dto: CommuterBookingResponseDTO) : this(
        dto.reservationNumber,
        dto.telephone,
        dto.outbound.route,
        dto.outbound.date,
        dto.outbound.time,
        dto.outbound.arrivalTime,
        dto.deleteAllowed,
    )
}
