/*
 * Decodes a JSON product into one of four concrete DTO classes by reading its "$type" string and
 * matching it, wrapped in ProductResponseType, against four known values. The chosen class's
 * generated serializer then decodes the whole object.
 */
package dk.telnerex.services.booking.response.product

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ProductResponseDTOSerializer : JsonContentPolymorphicSerializer<ProductResponseDTO>(ProductResponseDTO::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out ProductResponseDTO> {
        // The concrete product type is chosen by the "$type" discriminator field
        val content = element.jsonObject["\$type"]?.jsonPrimitive?.content
        // A missing "$type" gives null content, which still goes through ProductResponseType.
        // Input that is not an object, or a "$type" that is not a primitive, makes jsonObject or
        // jsonPrimitive throw before this match.
        return when (ProductResponseType(content)) {
            ProductResponseType.Trailer -> ProductTrailerResponseDTO.serializer()
            ProductResponseType.Bike -> ProductBikeResponseDTO.serializer()
            ProductResponseType.Extra -> ProductExtraResponseDTO.serializer()
            ProductResponseType.Quantity -> ProductQuantityResponseDTO.serializer()
            else -> throw IllegalArgumentException("Unknown type: $content")
        }
    }
}
