package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

/**
 * This is a sort key for bookings by departure time, typed to suit compareBy.
 */
private object BookingDepartureTimeSelector : (BookingHeader) -> Comparable<*> {

    override fun invoke(bookingHeader: BookingHeader): Comparable<*> {
        return bookingHeader.departureTime
    }
}
