package dk.telnerex.model.saleOnBoard

import dk.telnerex.model.shared.PriceWithCurrency

/**
 * product is null when the offered product is not in the loaded catalogue.
 */
data class SaleOnBoardCrossSaleProduct(
    val productId: String,
    val product: SaleOnBoardProduct?,
    val name: String,
    val price: PriceWithCurrency,
)
