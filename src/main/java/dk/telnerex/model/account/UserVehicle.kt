/*
 * Holds a vehicle saved on the account, converted from the vehicle response with vehicleId as id.
 * Manufacturer and model default to empty strings, so with a blank name, manufacturer "Volvo" and
 * an empty model, displayName gives "Volvo".
 */
package dk.telnerex.model.account

import dk.telnerex.services.account.vehicle.response.VehicleDTO
import kotlinx.serialization.Serializable

@Serializable
data class UserVehicle(
    val id: String,
    val name: String,
    val licensePlate: String,
    val manufacturer: String = "",
    val model: String = "",
    val heightInMeters: Double? = null,
    val lengthInMeters: Double? = null,
) {
    /**
     * Passes every response field by position, so the order must match the primary constructor.
     */
    constructor(dto: VehicleDTO) : this(
        dto.vehicleId,
        dto.name,
        dto.licensePlate,
        dto.manufacturer,
        dto.model,
        dto.heightInMeters,
        dto.lengthInMeters,
    )

    /**
     * The given name, or manufacturer and model when no name was given.
     */
    fun displayName(): String = name.ifBlank { "$manufacturer $model".trim() }
}
