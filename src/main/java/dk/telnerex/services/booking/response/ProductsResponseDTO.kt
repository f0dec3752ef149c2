/*
 * Describes a products response for kotlinx.serialization, holding nullable lists of grouped
 * products and of unavailable products. Each group's products are serialized one element at a time
 * with ProductResponseDTOSerializer. The group size enum is serialized with a serializer built on
 * IntToEnumSerializer, keyed by its rawValue.
 */
package dk.telnerex.services.booking.response

import dk.telnerex.services.booking.response.product.ProductResponseDTO
import dk.telnerex.services.booking.response.product.ProductResponseDTOSerializer
import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import kotlinx.serialization.Serializable

@Serializable
data class ProductsResponseDTO(
    val groups: List<ProductGroupResponseDTO>?,
    val unavailableProducts: List<UnavailableProductResponseDTO>?,
) {
    /**
     * Each group pairs a name and description with its products and a single size for the whole
     * group.
     */
    @Serializable
    data class ProductGroupResponseDTO(
        val name: String,
        val description: String,
        val products: List<@Serializable(with = ProductResponseDTOSerializer::class) ProductResponseDTO>,
        val size: ProductSizeResponseDTO,
    )

    @Serializable
    data class UnavailableProductResponseDTO(
        val id: String,
        val name: String,
        val price: PriceWithCurrencyDTO,
        val productType: ProductTypeResponseDTO,
    )

    /**
     * Size is encoded through the nested Serializer object rather than by constant name.
     */
    @Serializable(with = ProductSizeResponseDTO.Serializer::class)
    enum class ProductSizeResponseDTO(override val rawValue: Int) : SerializableEnum {
        Small(0),

        Large(2),
        ;

        /**
         * Declared as an object so the class annotation above can name it through
         * Serializer::class.
         */
        object Serializer : IntToEnumSerializer<ProductSizeResponseDTO>(ProductSizeResponseDTO::class.java)
    }
}
