/*
 * Serializable wrapper holding the list of multi-ride ticket cards returned.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRidesResponseDTO(
    val multiRideTickets: List<MultiRideCardResponseDTO>
)
