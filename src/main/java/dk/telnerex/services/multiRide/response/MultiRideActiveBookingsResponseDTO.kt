/*
 * Serializable wrapper that holds the active bookings list under a bookings key.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRideActiveBookingsResponseDTO(
    val bookings: List<MultiRideBookingResponseDTO>,
)
