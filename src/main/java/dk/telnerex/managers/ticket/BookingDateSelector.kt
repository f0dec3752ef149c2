package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

/**
 * Primary sort key; bookings are ordered by date before departure time. Typed to suit compareBy.
 */
internal object BookingDateSelector : (BookingHeader) -> Comparable<*> {

    override fun invoke(bookingHeader: BookingHeader): Comparable<*> {
        return bookingHeader.date
    }
}
