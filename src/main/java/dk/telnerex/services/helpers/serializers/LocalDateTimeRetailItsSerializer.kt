package dk.telnerex.services.helpers.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * LS Retail time stamps: ISO date-time, with or without an offset. A time with an offset (such as
 * "2024-05-01T10:00:00Z") is moved into the device's time zone; one without is taken as local.
 */
object LocalDateTimeRetailItsSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTimeRetailIts", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDateTime =
        when (val parsed = DateTimeFormatter.ISO_DATE_TIME.parseBest(decoder.decodeString(), ZonedDateTime.FROM, LocalDateTime.FROM)) {
            is ZonedDateTime -> parsed.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
            else -> parsed as LocalDateTime
        }

    override fun serialize(encoder: Encoder, value: LocalDateTime) =
        encoder.encodeString(DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value))
}
