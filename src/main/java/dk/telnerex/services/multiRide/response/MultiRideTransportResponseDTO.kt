/*
 * Holds the single id field decoded from a serialized transport response.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRideTransportResponseDTO(
    val id: String,
)
