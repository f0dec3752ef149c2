/*
 * Wraps a list of booking headers as one serializable response object.
 */
package dk.telnerex.services.booking.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingHeadersResponseDTO(
    val bookings: List<BookingHeaderResponseDTO>,
)
