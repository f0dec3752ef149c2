/*
 * Renders one quantity-based add-on product as a white, padded card showing its name, a
 * description for ExtraProduct only, and a price row with a quantity selector at the right end.
 * The selector takes its value, first step and maximum from the product. Both typed input and
 * stepper changes report the product and the new count through onQuantityChanged. The function
 * keeps no state of its own, so the count shown comes from product.quantity on each recomposition.
 */
package dk.telnerex.ui.views.screens.booking.addons

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.product.ExtraProduct
import dk.telnerex.model.booking.product.IQuantityProduct
import dk.telnerex.model.booking.product.Product
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.views.reusable.input.NumberSelector
import dk.telnerex.ui.views.shared.components.PriceText
import dk.telnerex.ui.views.shared.components.PriceViewType

@Composable
fun QuantityProductView(
    product: IQuantityProduct,
    onQuantityChanged: (Product, Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.white)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(product.name, style = paragraphBold)
        // The smart cast to ExtraProduct gives access to description; other quantity products show
        // no description line.
        if (product is ExtraProduct) {
            Text(product.description, modifier = Modifier.padding(top = 8.dp), color = AppColor.grey1, style = sub)
        }
        Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Aligning this inner row to the bottom of the outer row sets the price at the lower
            // edge of the row, whose height comes from its tallest child.
            Row(Modifier.align(Alignment.Bottom), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The price is drawn twice, once as the amount only and once as the currency only,
                // and baseline alignment keeps the smaller currency text on the amount's text
                // baseline.
                PriceText(price = product.price, modifier = Modifier.alignByBaseline(), priceViewType = PriceViewType.PriceOnly, style = paragraph)
                PriceText(price = product.price, modifier = Modifier.alignByBaseline().padding(start = 2.dp), priceViewType = PriceViewType.CurrencyOnly, style = subSmall)
            }
            // The weighted spacer takes all remaining width, which pushes the selector to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The selector is enabled whenever the product is not marked disabled.
            NumberSelector(
                value = product.quantity,
                firstStep = product.minFirstStep,
                max = product.maxQuantity,
                // Quantity products are always concrete Product instances
                onValueInput = { onQuantityChanged(product as Product, it) },
                onValueChanged = { onQuantityChanged(product as Product, it) },
                compact = true,
                enabled = product.disabled.not()
            )
        }
    }
}
