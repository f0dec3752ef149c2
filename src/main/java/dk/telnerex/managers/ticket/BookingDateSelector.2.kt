package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

/**
 * This is a sort key for bookings by date, typed to suit compareBy.
 */
private object BookingDateSelector : (BookingHeader) -> Comparable<*> {

    override fun invoke(bookingHeader: BookingHeader): Comparable<*> {
        return bookingHeader.date
    }
}
