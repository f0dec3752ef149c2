/*
 * Pairs a product id with its type and unit price. The secondary constructor builds one from a
 * departures response entry, converting the type and price through their own DTO conversions.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.DeparturesResponseDTO

data class ProductPrice(
    val productId: String,
    val productType: ProductType,
    val unitPrice: PriceWithCurrency,
) {
    constructor(dto: DeparturesResponseDTO.ProductPriceResponseDTO) :
            this(dto.productId, ProductType(dto.productType), PriceWithCurrency(dto.unitPrice))

    companion object {
        val mock = ProductPrice("XX", ProductType.Extra, PriceWithCurrency.mock(100))
    }
}
