package dk.telnerex.extensions

import dk.telnerex.model.shared.PriceWithCurrency

/**
 * Treats a zero amount the same as no price.
 */
fun PriceWithCurrency?.nullIfZero(): PriceWithCurrency? {
    return if (this == null || value == 0) null else this
}
