/*
 * Decodes a payload whose numberPlates array holds vehicle entries, each parsed as
 * MultiRideVehicleResponseDTO.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRideVehiclesResponseDTO(
    val numberPlates: List<MultiRideVehicleResponseDTO>,
)
