/*
 * Renders one quantity-based add-on product as a white card: its name in bold, a price row, and a
 * number selector below it. The selector is fed the product's quantity, first step and maximum,
 * and its changes are sent to the caller through onQuantityChanged. The function keeps no state of
 * its own, so the value it passes in is whatever product.quantity holds at each recomposition.
 */
package dk.telnerex.ui.views.screens.booking.addons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.product.IQuantityProduct
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.presentation.ImageNumericProductPresentation
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.views.reusable.input.NumberSelector
import dk.telnerex.ui.views.reusable.input.PluralText
import dk.telnerex.ui.views.shared.components.PriceText
import dk.telnerex.ui.views.shared.components.PriceViewType

@Composable
fun BunkProductView(product: IQuantityProduct, onQuantityChanged: (Product, Int) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.white)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Title
        Text(product.name, style = paragraphBold)

        // The price is drawn by two PriceText calls on the same value, one showing only the amount
        // and one showing only the currency in the smaller subSmall style. Both are aligned by
        // baseline so the two text sizes share one bottom line.
        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            PriceText(
                product.price,
                modifier = Modifier.alignByBaseline(),
                priceViewType = PriceViewType.PriceOnly,
                style = paragraph
            )

            PriceText(
                product.price,
                modifier = Modifier
                    .alignByBaseline()
                    .padding(start = 2.dp),
                priceViewType = PriceViewType.CurrencyOnly,
                style = subSmall
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The presentation is copied into a local val so that the is-check below can smart-cast it
        // and read the label properties.
        val presentation = product.presentation

        // Every quantity change goes to onQuantityChanged. minFirstStep is the first step up from
        // 0, and a disabled product shows the selector but it cannot be changed.
        NumberSelector(
            value = product.quantity,
            firstStep = product.minFirstStep,
            max = product.maxQuantity,
            pluralText = if (presentation is ImageNumericProductPresentation) {
                // The singular and plural labels are passed on to the selector to name the unit
                // for the chosen count.
                PluralText.Texts(presentation.singularLabel, presentation.pluralLabel)
            } else {
                // For any other presentation type, the selector gets no plural texts.
                null
            },
            onValueChanged = { onQuantityChanged(product as Product, it) },
            enabled = product.disabled.not()
        )
    }
}
