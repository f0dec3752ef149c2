/*
 * Serializable vehicle id, name and license plate; all three are required when decoding, as none
 * has a default.
 */
package dk.telnerex.services.account.vehicle.request

import kotlinx.serialization.Serializable

@Serializable
data class UpdateVehicleRequestParameter(
    val vehicleId: String,
    val name: String,
    val licensePlate: String
)
