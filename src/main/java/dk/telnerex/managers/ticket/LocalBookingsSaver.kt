/*
 * Saves booking headers through the repository first, then puts them into the shared tickets
 * state.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import kotlinx.coroutines.flow.update

internal class LocalBookingsSaver(private val manager: TicketsManager) {

    suspend operator fun invoke(bookingHeaders: List<BookingHeader>) {
        manager.bookingsRepository.saveAll(bookingHeaders)
        // The flow update applies the copy atomically, so concurrent state changes are not lost.
        manager.ticketsState.update { it.copy(bookingHeaders) }
    }

}
