/*
 * Joins reservation number and phone with one space, so "123" and "555" become "123 555".
 */
package dk.telnerex.managers.ticket

import dk.telnerex.services.booking.request.BookingsRequestParameters

internal object BookingRequestLabeler :
    (BookingsRequestParameters.BookingRequestParameters) -> CharSequence {
    override fun invoke(it: BookingsRequestParameters.BookingRequestParameters): CharSequence =
        "${it.reservationNumber} ${it.phone}"
}
