/*
 * Carries the vehicle details tied to a license plate as a serializable data class.
 */
package dk.telnerex.services.account.vehicle.response

import dk.telnerex.services.helpers.serializers.LocalDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDateTime

/**
 * The JSON keys height and length fill the meter fields, and lastUsed is converted through
 * LocalDateTimeSerializer.
 */
@Serializable
data class VehicleLicensePlateValidationDTO(
    val licensePlate: String,
    val manufacturer: String,
    val model: String,
    @SerialName("height")
    val heightInMeters: Double,
    @SerialName("length")
    val lengthInMeters: Double,
    @Serializable(with = LocalDateTimeSerializer::class)
    val lastUsed: LocalDateTime,
)
