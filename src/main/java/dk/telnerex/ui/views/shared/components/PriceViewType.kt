/*
 * Chooses whether PriceText shows amount and currency, amount only, or currency.
 */
package dk.telnerex.ui.views.shared.components

enum class PriceViewType {
    PriceAndCurrency,
    PriceOnly,
    CurrencyOnly
}
