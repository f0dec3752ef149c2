/*
 * Describes a trailer product in a booking response as a kotlinx-serializable data class that
 * overrides the shared product fields of ProductResponseDTO and adds a maximum height and length
 * and a sort order.
 */
package dk.telnerex.services.booking.response.product

import dk.telnerex.services.booking.response.ProductTypeResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ProductPresentationResponseDTO
import dk.telnerex.services.booking.response.product.presentation.ProductPresentationResponseDTOSerializer
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import kotlinx.serialization.Serializable

/**
 * The presentation and product type fields use their own serializers, and because originalPrice
 * defaults to null, input that omits it still decodes.
 */
@Serializable
data class ProductTrailerResponseDTO(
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
    val maxHeight: Double,
    val maxLength: Double,
    val sortOrder: Int,
) : ProductResponseDTO()
