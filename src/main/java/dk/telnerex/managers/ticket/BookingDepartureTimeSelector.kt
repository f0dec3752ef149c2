package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

/**
 * Secondary sort key; only orders bookings that share a date.
 */
internal object BookingDepartureTimeSelector : (BookingHeader) -> Comparable<*>? {
    override fun invoke(
        it: BookingHeader
    ): Comparable<*> = it.departureTime
}
