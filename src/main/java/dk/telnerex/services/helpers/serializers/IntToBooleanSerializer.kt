/*
 * Maps a Boolean to an integer field: true is written as 1 and false as 0.
 */
package dk.telnerex.services.helpers.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IntToBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("IntToBooleanSerializer", PrimitiveKind.INT)

    /**
     * Only exactly 1 reads as true; 0, 2 or -1 all read as false.
     */
    override fun deserialize(decoder: Decoder): Boolean = decoder.decodeInt() == 1

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeInt(if (value) 1 else 0)
    }
}
