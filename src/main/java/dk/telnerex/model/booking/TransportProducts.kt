package dk.telnerex.model.booking

import dk.telnerex.model.booking.product.Product
import dk.telnerex.services.booking.response.TransportProductsResponseDTO

/**
 * What can go with a transport: cargo rules and the products (such as bikes) to pick from.
 */
data class TransportProducts(
    val isWeightRequired: Boolean,
    val maxWeight: Double,
    val isNotesAvailable: Boolean,
    val products: List<Product>,
) {
    constructor(dto: TransportProductsResponseDTO) : this(
        isWeightRequired = dto.goods.isWeightRequired,
        maxWeight = dto.goods.maxWeight,
        isNotesAvailable = dto.isNotesAvailable,
        products = dto.products.map { Product(it) },
    )
}
