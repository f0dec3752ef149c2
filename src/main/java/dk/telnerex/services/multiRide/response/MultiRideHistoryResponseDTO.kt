/*
 * Serializable wrapper that carries the multi-ride booking tickets as a single list.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRideHistoryResponseDTO(
    val tickets: List<MultiRideBookingTicketResponseDTO>
)
