/*
 * Named group of products; ProductGroup(dto) turns each product DTO into its Product subclass
 * through Product(dto).
 */
package dk.telnerex.model.booking.product

import dk.telnerex.services.booking.response.ProductsResponseDTO

data class ProductGroup(
    val name: String,
    val products: List<Product>,
) {
    constructor(dto: ProductsResponseDTO.ProductGroupResponseDTO) : this(dto.name, dto.products.map { Product(it) })
}
