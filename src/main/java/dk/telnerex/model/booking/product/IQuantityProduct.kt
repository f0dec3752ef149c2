package dk.telnerex.model.booking.product

import dk.telnerex.model.booking.product.presentation.ProductPresentation
import dk.telnerex.model.shared.PriceWithCurrency

/**
 * A product picked in a number between minFirstStep (the first step up from 0) and maxQuantity.
 */
interface IQuantityProduct {
    val name: String
    val price: PriceWithCurrency
    val quantity: Int
    val disabled: Boolean
    val minFirstStep: Int
    val maxQuantity: Int
    val presentation: ProductPresentation
}
