/*
 * Supplies a header's date as the first key for compareBy sorting.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

internal object PurchaseDateSelector : (BookingHeader) -> Comparable<*>? {
    override fun invoke(
        it: BookingHeader
    ): Comparable<*> = it.date
}
