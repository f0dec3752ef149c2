/*
 * Stores incoming booking headers in the manager's repository, then replaces the state's header
 * list with every stored booking sorted by date, then departure time.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import kotlinx.coroutines.flow.update

internal class AddTicketsSorter(
    private val manager: TicketsManager
) {
    suspend operator fun invoke(bookingHeaders: List<BookingHeader>) {
        manager.bookingsRepository.addBookings(bookingHeaders)
        // The sort covers the whole repository, not just the headers passed in.
        manager.ticketsState.update {
            it.copy(
                bookingHeaders = manager.bookingsRepository.getBookings().sortedWith(
                    compareBy(
                        BookingDateSelector,
                        BookingDepartureTimeSelector
                    )
                )
            )
        }
    }
}
