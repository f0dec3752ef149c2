/*
 * Shared base for enums with a numeric wire value. Each enum declares an object subclass that
 * passes its own Class, and this serializer maps between the Int and the matching constant.
 */
package dk.telnerex.services.helpers.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an enum as its rawValue number and reads it back; an unknown number fails decoding.
 */
abstract class IntToEnumSerializer<E>(private val enumClass: Class<E>) : KSerializer<E>
        where E : Enum<E>, E : SerializableEnum {
    /**
     * Using enumClass.name as the serial name keeps each enum's descriptor distinct.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(enumClass.name, PrimitiveKind.INT)

    /**
     * Searches enumConstants in declaration order, so if two constants share a rawValue the first
     * one wins. For example, DirectionDTO given 2 throws SerializationException "Unknown
     * DirectionDTO value 2".
     */
    override fun deserialize(decoder: Decoder): E {
        val rawValue = decoder.decodeInt()
        return enumClass.enumConstants.firstOrNull { it.rawValue == rawValue }
            ?: throw SerializationException("Unknown ${enumClass.simpleName} value $rawValue")
    }

    override fun serialize(encoder: Encoder, value: E) = encoder.encodeInt(value.rawValue)
}
