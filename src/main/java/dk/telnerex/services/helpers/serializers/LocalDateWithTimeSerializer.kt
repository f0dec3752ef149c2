/*
 * Reads an ISO date-time string but keeps only its date, and writes a date as that date at
 * midnight in ISO date-time form.
 */
package dk.telnerex.services.helpers.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

object LocalDateWithTimeSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(LocalDateTime::class.java.simpleName, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDate {
        // A time part is required to parse; the time and any offset or zone are discarded.
        return DateTimeFormatter.ISO_DATE_TIME.parse(decoder.decodeString(), LocalDateTime::from).toLocalDate()
    }

    /**
     * The output has a 00:00:00 time and no offset.
     */
    override fun serialize(encoder: Encoder, value: LocalDate) =
        encoder.encodeString(DateTimeFormatter.ISO_DATE_TIME.format(value.atTime(0, 0)))
}
