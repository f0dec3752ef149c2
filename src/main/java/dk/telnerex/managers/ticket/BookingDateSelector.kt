package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

/**
 * Primary sort key; bookings are ordered by date before departure time.
 */
internal object BookingDateSelector : (BookingHeader) -> Comparable<*>? {
    override fun invoke(
        it: BookingHeader
    ): Comparable<*> = it.date
}
