/*
 * Renders a grey rounded card that lists products shown as unavailable, or nothing at all when the
 * list is empty. A warning icon and the given description form the header, and each product
 * follows as a row with its name and its price struck through. The caller supplies both the text
 * and the list, and this composable keeps no state of its own.
 */
package dk.telnerex.ui.views.screens.booking.addons

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import dk.telnerex.model.booking.product.UnavailableProduct
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.shared.components.PriceText

import dk.molslinien.R

@Composable
fun UnavailableProductsView(
    description: String,
    unavailableProducts: List<UnavailableProduct>
) {
    // Returning before the Column is built means an empty list shows no card, header or spacing.
    if (unavailableProducts.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppColor.grey5, shape = themeShapes.medium
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null contentDescription makes screen readers skip the icon, leaving the
            // description text beside it to give the meaning.
            Icon(
                painter = painterResource(id = R.drawable.icon_alert_warning),
                contentDescription = null,
                tint = AppColor.grey3
            )
            Text(
                text = description, modifier = Modifier.padding(start = 10.dp), style = sub
            )
        }

        Spacer(Modifier.height(16.dp))

        // A spacer goes in only before rows after the first, so the gaps fall between rows. Three
        // products give two 8dp gaps, and the 16dp spacer above separates the first row from the
        // header.
        unavailableProducts.forEachIndexed { index, product ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(8.dp))
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight gives the name the width left over after the price, so a long name
                // wraps instead of squeezing the price.
                Text(
                    text = product.name,
                    style = sub.copy(textDecoration = TextDecoration.LineThrough),
                    modifier = Modifier.weight(1f)
                )
                // The price uses the bold style with the same strike-through as the name, so the
                // whole row reads as crossed out.
                PriceText(
                    price = product.price,
                    style = subBold.copy(textDecoration = TextDecoration.LineThrough),
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }
    }
}
