/*
 * Wraps a comparator and breaks its ties by departure time, newest first.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

internal class TicketHistoryComparator<T>(
    private val comparator: Comparator<T>
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Only ties reach the fallback, where both values must be BookingHeader or the casts
        // throw; the swapped arguments make the order descending.
        return comparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(
            (o2 as BookingHeader).departureTime, (o1 as BookingHeader).departureTime
        )
    }
}
