/*
 * Encodes an IntRange as a single JSON string, so a range fits in one primitive field.
 */
package dk.telnerex.services.helpers.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An inclusive range as "first..last", e.g. "3..11".
 */
object IntRangeSerializer : KSerializer<IntRange> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("IntRange", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): IntRange {
        // "3..11" splits into ["3", "11"] and gives 3..11, and "-2..4" gives -2..4. Text without
        // ".." throws on destructuring, extra parts are ignored, and non-digits throw
        // NumberFormatException.
        val (first, last) = decoder.decodeString().split("..").map { it.toInt() }
        return first..last
    }

    override fun serialize(encoder: Encoder, value: IntRange) = encoder.encodeString("${value.first}..${value.last}")
}
