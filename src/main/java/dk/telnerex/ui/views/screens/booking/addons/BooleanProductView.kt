/*
 * Renders one add-on product as a tappable card with its name, an optional description, its price
 * and a checkbox, and reports selection changes through a callback. Tapping the card and toggling
 * the checkbox use the same rule: a quantity of zero becomes one, and any other quantity becomes
 * zero. Neither updates state here; the caller must change the product's quantity for the checkbox
 * to show the change.
 */
package dk.telnerex.ui.views.screens.booking.addons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle
import dk.telnerex.ui.views.shared.components.PriceText
import dk.telnerex.ui.views.shared.components.PriceViewType

@Composable
fun BooleanProductView(product: IQuantityProduct, onQuantityChanged: (Product, Int) -> Unit) {
    Column(
        modifier =
            Modifier.background(AppColor.white)
                .clickable(enabled = !product.disabled) {
                    // The product is cast to Product, so every IQuantityProduct passed in must
                    // also be a Product, or the tap throws. Example: quantity 3 gives 0, and
                    // quantity 0 gives 1.
                    onQuantityChanged(product as Product, if (product.quantity == 0) 1 else 0)
                }
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = product.name,
            style = paragraphBold,
        )
        Row(
            modifier =
                Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Only ExtraProduct items show a description. The smart cast is what makes description
            // readable here, and weight(1f) lets the text fill the spare width so the price and
            // checkbox stay at the row's end.
            if (product is ExtraProduct) {
                Text(
                    text = product.description,
                    modifier = Modifier.padding(end = 8.dp).weight(1f),
                    color = AppColor.grey1,
                    style = sub,
                )
            }

            Row(
                modifier = Modifier.padding(bottom = 2.dp).align(alignment = Alignment.Bottom),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The two PriceText calls differ only in view type, style and padding. Aligning
                // both by baseline keeps the larger paragraph text and the smaller subSmall text
                // on one baseline.
                dk.telnerex.ui.views.shared.components.PriceText(
                    price = product.price,
                    modifier = Modifier.alignByBaseline(),
                    priceViewType = PriceViewType.PriceOnly,
                    style = paragraph,
                )
                dk.telnerex.ui.views.shared.components.PriceText(
                    price = product.price,
                    modifier = Modifier.alignByBaseline()
                        .padding(start = 2.dp),
                    priceViewType = PriceViewType.CurrencyOnly,
                    style = subSmall,
                )
            }
            // The checkbox repeats the card's click logic and is disabled under the same
            // condition. It shows checked for any quantity above zero.
            SelectionControl(
                modifier =
                    Modifier.padding(start = 8.dp).align(alignment = Alignment.Bottom),
                isChecked = product.quantity > 0,
                onCheckChange = { onQuantityChanged(product as Product, if (product.quantity == 0) 1 else 0) },
                enabled = !product.disabled,
                style = SelectionControlStyle.Checkbox,
            )
        }
    }
}
