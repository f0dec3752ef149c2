/*
 * Holds one vehicle's details for kotlinx serialization, reading the height and length keys into
 * meter-named properties and converting lastUsed with a custom date-time serializer.
 */
package dk.telnerex.services.account.vehicle.response

import dk.telnerex.services.helpers.serializers.LocalDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDateTime

/**
 * No property has a default value, so under default settings every key, including the nullable
 * lastUsed, must be present when decoding.
 */
@Serializable
data class VehicleDTO(
    val vehicleId: String,
    val name: String,
    val licensePlate: String,
    val manufacturer: String,
    val model: String,
    @SerialName("height") val heightInMeters: Double,
    @SerialName("length") val lengthInMeters: Double,
    @Serializable(with = LocalDateTimeSerializer::class)
    val lastUsed: LocalDateTime?
)
