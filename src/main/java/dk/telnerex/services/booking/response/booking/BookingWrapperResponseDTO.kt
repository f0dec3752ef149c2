/*
 * Serializable wrapper that nests a single booking under a "booking" key.
 */
package dk.telnerex.services.booking.response.booking

import kotlinx.serialization.Serializable

@Serializable
data class BookingWrapperResponseDTO(
    val booking: BookingResponseDTO
)
