/*
 * Wraps the products reply as product groups and unavailable products. The DTO constructor
 * converts each entry and turns a null list into an empty one, so callers never see null here.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.booking.product.ProductGroup
import dk.telnerex.model.booking.product.UnavailableProduct
import dk.telnerex.services.booking.response.ProductsResponseDTO

data class ProductsResponse(
    val productGroups: List<ProductGroup>,
    val unavailableProducts: List<UnavailableProduct>,
) {
    constructor(dto: ProductsResponseDTO) : this(
        productGroups = dto.groups?.map { ProductGroup(it) } ?: emptyList(),
        unavailableProducts = dto.unavailableProducts?.map { UnavailableProduct(it) } ?: emptyList(),
    )
}
