package dk.telnerex.extensions

import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency

/**
 * Treats a zero amount the same as no price.
 */
fun PriceWithCurrency?.nullIfZero(): PriceWithCurrency? {
    return if (this == null || value == 0) null else this
}

/**
 * The amount as a number: the currency value, or the number of charges.
 */
fun Price.toAnalyticsAmount(): Double = when (this) {
    is PriceWithCurrency -> value.toDouble()
    is Price.Charge -> numberOfCharges.toDouble()
}
