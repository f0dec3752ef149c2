package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

/**
 * Secondary sort key; only orders bookings that share a date. Typed to suit compareBy.
 */
internal object BookingDepartureTimeSelector : (BookingHeader) -> Comparable<*> {

    override fun invoke(bookingHeader: BookingHeader): Comparable<*> {
        return bookingHeader.departureTime
    }
}
