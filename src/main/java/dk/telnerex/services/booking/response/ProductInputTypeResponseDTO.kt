/*
 * How the amount of a product is chosen, sent as 0 or 1 through IntToEnumSerializer; any other
 * number makes the whole enclosing object fail to decode.
 */
package dk.telnerex.services.booking.response

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = ProductInputTypeResponseDTO.Serializer::class)
enum class ProductInputTypeResponseDTO(override val rawValue: Int) : SerializableEnum {
    Checkbox(0),
    Quantity(1),
    ;

    object Serializer : IntToEnumSerializer<ProductInputTypeResponseDTO>(ProductInputTypeResponseDTO::class.java)
}
