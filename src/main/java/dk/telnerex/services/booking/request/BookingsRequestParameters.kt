/*
 * Defines a serializable request body that carries a list of bookings, each given as a reservation
 * number and a phone.
 */
package dk.telnerex.services.booking.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BookingsRequestParameters(
    val bookings: List<BookingRequestParameters>,
) {
    @Serializable
    public data class BookingRequestParameters(
        @SerialName("reservationId")
        val reservationNumber: String,
        val phone: String,
    )
}
