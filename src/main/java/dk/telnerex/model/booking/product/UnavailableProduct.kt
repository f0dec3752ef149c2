package dk.telnerex.model.booking.product

import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.ProductsResponseDTO

/**
 * A product on an edited booking that can no longer be had; its price is refunded.
 */
data class UnavailableProduct(
    val id: String,
    val name: String,
    val price: PriceWithCurrency,
    val productType: ProductType,
) {
    constructor(dto: ProductsResponseDTO.UnavailableProductResponseDTO) : this(
        dto.id,
        dto.name,
        PriceWithCurrency(dto.price),
        ProductType(dto.productType),
    )
}
