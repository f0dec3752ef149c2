/*
 * Serializable vehicle name and license plate, both required when decoding since neither has a
 * default.
 */
package dk.telnerex.services.account.vehicle.request

import kotlinx.serialization.Serializable

@Serializable
data class RegisterVehicleRequestParameter(
    val name: String,
    val licensePlate: String
)
