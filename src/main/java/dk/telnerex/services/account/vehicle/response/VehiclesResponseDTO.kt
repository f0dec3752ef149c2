/*
 * Wraps a list of VehicleDTO entries as one serializable response object.
 */
package dk.telnerex.services.account.vehicle.response

import kotlinx.serialization.Serializable

@Serializable
data class VehiclesResponseDTO(
    val vehicles: List<VehicleDTO>,
)
