/*
 * Shows a price as a Compose Text, as amount with currency, amount alone or currency alone. The
 * Price overload wraps its value in a PriceTotal and delegates, so all formatting happens in the
 * PriceTotal overload, which formats with the current Android context.
 */
package dk.telnerex.ui.views.shared.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.shared.Price

@Composable
fun PriceText(
    price: Price,
    modifier: Modifier = Modifier,
    priceViewType: PriceViewType = PriceViewType.PriceAndCurrency,
    absoluteValue: Boolean = false,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = Color.Unspecified
) {
    PriceText(
        PriceTotal(price), modifier, priceViewType, absoluteValue, style, textAlign, maxLines, color
    )
}

@Composable
fun PriceText(
    priceTotal: PriceTotal,
    modifier: Modifier = Modifier,
    priceViewType: PriceViewType = PriceViewType.PriceAndCurrency,
    absoluteValue: Boolean = false,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = Color.Unspecified,
) {
    val value: String = when (priceViewType) {
        // This branch passes absoluteValue by name and leaves the second parameter of formatted
        // unset, while PriceOnly passes true in that slot.
        PriceViewType.PriceAndCurrency -> priceTotal.formatted(LocalContext.current, absoluteValue = absoluteValue)
        PriceViewType.PriceOnly -> priceTotal.formatted(LocalContext.current, true, absoluteValue)
        // absoluteValue has no effect on this branch.
        PriceViewType.CurrencyOnly -> priceTotal.firstCurrency(LocalContext.current)
    }

    // With Color.Unspecified, Text takes its colour from style.
    Text(
        value,
        modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        style = style
    )
}
