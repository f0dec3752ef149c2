/*
 * Holds a booking paid with a multi-ride card, read field by field from the ticket response. As an
 * IAgreementDeparture it derives both harbour names from route and reports a ferry route type.
 */
package dk.telnerex.model.agreement.multiRide

import dk.telnerex.model.agreement.IAgreementDeparture
import dk.telnerex.services.multiRide.response.MultiRideBookingTicketResponseDTO
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

data class MultiRideBookingTicket(
    override val reservationNumber: String,
    override val phone: String?,
    override val route: String,
    override val date: LocalDate,
    override val departureTime: LocalTime,
    override val arrivalTime: LocalTime,
) : IAgreementDeparture {
    /**
     * The response's time field becomes departureTime.
     */
    constructor(dto: MultiRideBookingTicketResponseDTO) : this(
        dto.reservationNumber,
        dto.phone,
        dto.route,
        dto.date,
        dto.time,
        dto.arrivalTime,
    )
}
