/*
 * Turns a date or time value from the ThreeTen backport into a JSON string and back. Subclasses
 * supply a formatter and a query, and this base class does the parsing and formatting. Writing
 * uses the reading formatter unless a subclass passes its own writer, which it does when it reads
 * more shapes than it writes.
 */
package dk.telnerex.services.helpers.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalQuery

/**
 * A date or time as a string: parsed with [reader], written with [writer].
 */
abstract class TemporalSerializer<T : TemporalAccessor>(
    private val reader: DateTimeFormatter,
    private val query: TemporalQuery<T>,
    private val writer: DateTimeFormatter = reader
) : KSerializer<T> {
    /**
     * The descriptor is named after the runtime class, so each subclass object gets a name of its
     * own.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(javaClass.name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): T = reader.parse(decoder.decodeString(), query)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(writer.format(value))
}
