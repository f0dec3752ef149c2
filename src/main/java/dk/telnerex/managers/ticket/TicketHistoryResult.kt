/*
 * Turns a booking headers response into booking headers, dropping every entry the mapper maps to
 * null.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import dk.telnerex.services.account.booking.response.AccountBookingHeadersResponseDTO

internal class TicketHistoryResult(val manager: TicketsManager) {

    suspend operator fun invoke(response: AccountBookingHeadersResponseDTO): List<BookingHeader> {
        // A fresh map for each call, shared by every mapBookingHeader call made for this response.
        val stopNames = mutableMapOf<String, String>()
        return response.bookings.mapNotNull { manager.bookingHeaderMapper.mapBookingHeader(it, stopNames) }
    }

}
