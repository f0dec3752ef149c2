/*
 * Builds a Booking from the wrapper's booking and the site, publishes it as the state's active
 * booking, then returns that same instance to the caller.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.Booking
import dk.telnerex.model.config.Site
import dk.telnerex.services.booking.response.booking.BookingWrapperResponseDTO
import kotlinx.coroutines.flow.update

internal class BookingResponseMapper(
    private val site: Site,
    private val manager: TicketsManager
) {
    suspend operator fun invoke(bookingWrapperResponseDTO: BookingWrapperResponseDTO): Booking {
        val booking = Booking(bookingWrapperResponseDTO.booking, site)
        manager.ticketsState.update { it.copy(activeBooking = booking) }
        return booking
    }
}
