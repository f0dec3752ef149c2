/*
 * Deserializes the booking headers returned for an account, which the JSON carries under the key
 * "orders" but which the code reads as bookings.
 */
package dk.telnerex.services.account.booking.response

import dk.telnerex.services.booking.response.booking.BookingHeaderResponseDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountBookingHeadersResponseDTO(
    @SerialName("orders")
    val bookings: List<BookingHeaderResponseDTO>
)
