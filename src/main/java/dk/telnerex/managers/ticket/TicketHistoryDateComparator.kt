/*
 * Passing obj2's date first to compareValues flips its ascending result, so compare is positive
 * when obj1 is older.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import kotlin.comparisons.compareValues

// Orders by date, newest first
class TicketHistoryDateComparator : Comparator<BookingHeader> {
    override fun compare(obj1: BookingHeader, obj2: BookingHeader): Int = compareValues(
        obj2.date,
        obj1.date
    )
}
