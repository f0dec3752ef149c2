package dk.telnerex.model.shared

import android.content.Context

internal fun Context.priceCurrencyFormatted(value: Int, currency: CurrencyType): String =
    "${PriceWithCurrency(value, currency).formattedValue()} ${currency.formatted(this)}"

/**
 * The currency label alone, for showing next to an amount written separately.
 */
internal fun Context.priceFallbackCurrencyFormatted(value: Int, currencyType: CurrencyType): String =
    currencyType.formatted(this)
