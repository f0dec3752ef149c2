/*
 * Supplies departure time, the tie-breaker compareBy uses when two headers share a date.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader

internal object PurchaseDepartureTimeSelector : (BookingHeader) -> Comparable<*>? {
    override fun invoke(
        it: BookingHeader
    ): Comparable<*> = it.departureTime
}
