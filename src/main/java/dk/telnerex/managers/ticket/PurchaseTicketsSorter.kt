/*
 * Handles a purchase's booking headers by recording the return leg's reservation id in the shared
 * ref. It then stores the headers and republishes all stored bookings sorted by date and departure
 * time.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

internal class PurchaseTicketsSorter(
    private val returnReservationNumber: Ref.ObjectRef<String?>,
    private val manager: TicketsManager,
    private val reservationNumber: String
) {
    suspend operator fun invoke(bookingHeaders: List<BookingHeader>) {
        // With one header or none, the ref keeps its earlier value. With ids [A, B] and
        // reservationNumber A, it becomes B, or null if every id is A.
        if (bookingHeaders.size > 1) {
            // The other header in the purchase is the return leg
            returnReservationNumber.element =
                bookingHeaders.firstOrNull { it.reservationId != reservationNumber }?.reservationId
        }
        manager.bookingsRepository.addBookings(bookingHeaders)
        manager.ticketsState.update {
            it.copy(
                bookingHeaders = manager.bookingsRepository.getBookings().sortedWith(
                    compareBy(
                        PurchaseDateSelector,
                        PurchaseDepartureTimeSelector
                    )
                )
            )
        }
    }
}
