/*
 * Serializable license plate and transport id; decoding fails if either field is missing.
 */
package dk.telnerex.services.account.vehicle.request

import kotlinx.serialization.Serializable

@Serializable
data class ValidateVehicleRequestParameter(
    val licensePlate: String,
    val transportId: String
)
