package dk.telnerex.model.booking.product

import dk.telnerex.model.shared.PriceWithCurrency

/**
 * A product as listed in a ticket summary.
 */
interface ISummaryProduct {
    val name: String
    val imageUrl: String
    val quantity: Int
    val price: PriceWithCurrency

    fun sum(): PriceWithCurrency

    fun showQuantity(): Boolean
}
