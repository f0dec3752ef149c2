/*
 * Category of a product, encoded as 0 to 4 by IntToEnumSerializer; an unlisted number throws
 * SerializationException while decoding.
 */
package dk.telnerex.services.booking.response

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = ProductTypeResponseDTO.Serializer::class)
enum class ProductTypeResponseDTO(override val rawValue: Int) : SerializableEnum {
    Catering(0),
    Extra(1),
    Bike(2),
    Bunk(3),
    Trailer(4),
    ;

    object Serializer : IntToEnumSerializer<ProductTypeResponseDTO>(ProductTypeResponseDTO::class.java)
}
