/*
 * Bike variant of the sealed ProductResponseDTO: it implements the common product fields and adds
 * maxQuantity and minFirstStep. presentation is decoded with
 * ProductPresentationResponseDTOSerializer and productType with the enum's own Serializer. Only
 * originalPrice may be left out of the JSON, in which case it defaults to null.
 */
package dk.telnerex.services.booking.response.product

import dk.telnerex.services.booking.response.ProductTypeResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ProductPresentationResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ProductPresentationResponseDTOSerializer
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import kotlinx.serialization.Serializable

@Serializable
data class ProductBikeResponseDTO(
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
) : ProductResponseDTO()
