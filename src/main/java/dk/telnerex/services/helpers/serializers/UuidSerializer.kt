/*
 * Encodes a UUID as its canonical string text and decodes it back. As a result, UUID fields travel
 * as plain strings, described by a STRING primitive descriptor named after the UUID class.
 */
package dk.telnerex.services.helpers.serializers

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UuidSerializer : KSerializer<UUID> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(UUID::class.java.simpleName, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UUID) =
        encoder.encodeString(value.toString())

    /**
     * A string that is not in UUID form makes UUID.fromString throw IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): UUID =
        UUID.fromString(decoder.decodeString())
}
