/*
 * Detects the return leg like the purchase sorter does, but only writes the shared ref, leaving
 * repository and state untouched.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import kotlin.jvm.internal.Ref

internal class ReturnReservationNumberFinder(
    private val returnReservationNumber: Ref.ObjectRef<String?>,
    private val reservationNumber: String
) {
    suspend operator fun invoke(bookingHeaders: List<BookingHeader>) {
        // A single header leaves any earlier value in place.
        if (bookingHeaders.size > 1) {
            // The other header in the list is the return leg
            returnReservationNumber.element =
                bookingHeaders.firstOrNull { it.reservationId != reservationNumber }?.reservationId
        }
    }
}
