package dk.telnerex.services.geoLocator.dto

import dk.telnerex.services.helpers.serializers.DurationSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Duration

/**
 * One way of travelling to the harbor (e.g. "car"), with its travel time.
 */
@Serializable
data class TravelTimeResponseDTO(
    val travelMode: String,
    @Serializable(with = DurationSerializer::class)
    val travelTime: Duration,
)
