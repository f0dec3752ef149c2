/*
 * Converts a Duration to and from a string made of an optional whole-day count, a dot, and then a
 * time of day. LocalTimeSerializer handles the time part through a separate Json string round
 * trip. Reading measures the time from midnight and then adds the days; writing reverses this.
 */
package dk.telnerex.services.helpers.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime

object DurationSerializer : KSerializer<Duration> {
    private val delegateSerializer = LocalTimeSerializer

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Custom" + Duration::class.java.simpleName, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Duration {
        // The last piece is always the time; a day count exists only when the split yields exactly
        // two pieces.
        val part = decoder.decodeString().split(".")
        val duration = Duration.between(
            // Reference point is midnight:
            LocalTime.MIN,
            Json.decodeFromString(delegateSerializer, '"' + part.last() + '"')
        )
        // Add days if value is provided (example: 3.03:50:02):
        val days = if (part.size == 2) part.first().toLong() else 0L
        return duration.plusDays(days)
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        // Include days if value is greater than 0 (example: 3.03:50:02):
        val days = if (value.toDays() > 0) "${value.toDays()}." else ""
        // Adding the duration to midnight wraps at 24 hours, so only the time below one day is
        // written here. For example, 3 days 3h50m2s gives "3." followed by the 03:50:02 time.
        val duration = Json.encodeToString(delegateSerializer, LocalTime.MIN + value).trim('"')
        encoder.encodeString(days + duration)
    }
}
