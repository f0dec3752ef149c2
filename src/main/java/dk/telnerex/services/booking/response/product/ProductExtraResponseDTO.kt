/*
 * Describes an extra product in a booking response as a kotlinx-serializable value that fills the
 * shared product fields of ProductResponseDTO and adds its own quantity limits and description.
 */
package dk.telnerex.services.booking.response.product

import dk.telnerex.services.booking.response.ProductTypeResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ProductPresentationResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ProductPresentationResponseDTOSerializer
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import kotlinx.serialization.Serializable

/**
 * The presentation and product type are handled by the serializers named on them rather than
 * generated ones, and originalPrice may be absent when decoding because it defaults to null.
 */
@Serializable
data class ProductExtraResponseDTO(
    override val id: String,
    override val name: String,
    override val price: PriceWithCurrencyDTO,
    override val originalPrice: PriceWithCurrencyDTO? = null,
    override val quantity: Int,
    override val disabled: Boolean,
    @Serializable(with = ProductPresentationResponseDTOSerializer::class)
    override val presentation: ProductPresentationResponseDTO,
    @Serializable(with = ProductTypeResponseDTO.Serializer::class)
    override val productType: ProductTypeResponseDTO,
    val maxQuantity: Int,
    val minFirstStep: Int,
    val description: String,
) : ProductResponseDTO()
