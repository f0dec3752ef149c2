/*
 * Builds a seat reservation from its booking response.
 */
package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.booking.BookingResponseDTO

data class SeatReservation(
    val id: Int,
    val seats: List<Seat>
) {
    constructor(dto: BookingResponseDTO.SeatReservationDTO) : this(
        id = dto.seatReservationId,
        seats = dto.seats.map(::Seat)
    )

    companion object {
        val mock = SeatReservation(
            id = 0,
            seats = listOf(
                Seat.mock,
                Seat.mock
            )
        )
    }
}
