/*
 * Decodes product presentation JSON by reading the object's "$type" field first, then hands the
 * whole object to the matching concrete response serializer.
 */
package dk.telnerex.services.booking.response.product.presentation

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ProductPresentationResponseDTOSerializer :
    JsonContentPolymorphicSerializer<ProductPresentationResponseDTO>(ProductPresentationResponseDTO::class) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ProductPresentationResponseDTO> {
        // The escaped dollar stops Kotlin from treating $type as a string template; a missing key
        // gives null, and an element that is not an object makes jsonObject throw.
        val type: String? = element.jsonObject["\$type"]?.jsonPrimitive?.content
        // The possibly null string is wrapped in ProductPresentationResponseType and compared with
        // its three known values; any other result reaches the else branch and throws.
        return when(ProductPresentationResponseType(type)) {
            ProductPresentationResponseType.TextProduct -> TextProductPresentationResponseDTO.serializer()
            ProductPresentationResponseType.ImageProduct -> ImageProductPresentationResponseDTO.serializer()
            ProductPresentationResponseType.ImageNumericProduct -> ImageNumericProductPresentationResponseDTO.serializer()
            else -> throw IllegalArgumentException("Unknown type: $type")
        }
    }
}
