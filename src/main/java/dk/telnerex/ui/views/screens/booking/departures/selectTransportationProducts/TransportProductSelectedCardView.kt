/*
 * Renders a summary of the transport products chosen for a booking's outbound and return legs, or
 * an add prompt when nothing relevant is selected. TransportProductSelectedCardView chooses one of
 * three layouts: the private AddView prompt, a split outbound/return pair of cards, or a single
 * card. In every layout, a tap on the content calls the caller's showTransportProductsSelector,
 * and the minus icon calls removeAllSelectedTransportProducts. Headline wording is picked from
 * whether Feature.BikeOrStroller is enabled when the view is composed.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportationProducts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.core.Feature
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.presentation.ImageProductPresentation
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.LabelCard
import dk.telnerex.ui.views.reusable.VerticalDivider

/**
 * Prompt row with a plus icon and headline; padding comes before clickable, so the vertical
 * padding lies outside the tappable area.
 */
@Composable
private fun AddView(showTransportProductsSelector: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clickable { showTransportProductsSelector() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_plus_button),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(
                when {
                    // Chooses the bike-or-stroller wording when the feature is enabled, otherwise
                    // the bike-or-scooter wording.
                    Feature.BikeOrStroller.isEnabled() -> R.string.transportProducts_addBikeOrStroller_headline
                    else -> R.string.transportProducts_addBikeOrScooter_headline
                }
            ),
            style = subBold,
            color = AppColor.white
        )
    }
}

@Composable
fun TransportProductSelectedCardView(
    outboundSelectedProducts: List<Product>,
    returnSelectedProducts: List<Product>?,
    onlyShowReturn: Boolean,
    showTransportProductsSelector: () -> Unit,
    removeAllSelectedTransportProducts: () -> Unit
) {
    // The prompt shows when return-only mode has a null or empty return list, or when both lists
    // are empty or null; for example, outbound [2 bikes] with a null return and onlyShowReturn
    // false skips the prompt and reaches the single card.
    if (
        (onlyShowReturn && returnSelectedProducts.isNullOrEmpty()) ||
        (outboundSelectedProducts.isEmpty() && returnSelectedProducts.isNullOrEmpty())
    ) {
        AddView(showTransportProductsSelector)
    } else {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The split view needs a return list that is not equal to the outbound list, outside
            // return-only mode; outbound [1 bike] with an empty return list splits, and the return
            // card shows the none-selected text.
            if (returnSelectedProducts != null && outboundSelectedProducts != returnSelectedProducts && !onlyShowReturn) {
                val noneSelected = stringResource(id = R.string.transportProducts_noneSelected)
                // Each product becomes its quantity plus its lowercased name, so 2 and "Bike" give
                // "2 bike", and entries are joined with ", "; noneSelected is used when
                // nullIfEmpty returns null.
                val outboundName = outboundSelectedProducts
                    .joinToString(", ") { "${it.quantity} ${it.name.lowercase()}" }
                    .nullIfEmpty() ?: noneSelected
                // The ?. calls always proceed here because the enclosing check already excluded a
                // null return list.
                val returnName = returnSelectedProducts
                    ?.joinToString(", ") { "${it.quantity} ${it.name.lowercase()}" }
                    ?.nullIfEmpty() ?: noneSelected

                // IntrinsicSize.Max lets both cards and the divider stretch to the taller card's
                // height.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The inner corners are squared so the two cards and the divider read as one
                    // joined shape.
                    LabelCard(
                        modifier = Modifier
                            .weight(1f),
                        header = stringResource(id = R.string.departures_return_outbound),
                        text = outboundName,
                        shape = MaterialTheme.shapes.medium.copy(
                            topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)
                        ),
                        onClick = showTransportProductsSelector
                    )
                    VerticalDivider()
                    LabelCard(
                        modifier = Modifier
                            .weight(1f),
                        header = stringResource(id = R.string.departures_return_return),
                        text = returnName,
                        shape = MaterialTheme.shapes.medium.copy(
                            topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp)
                        ),
                        onClick = showTransportProductsSelector
                    )
                }
            } else {
                // Return-only mode shows the return list; otherwise the outbound list is shown,
                // which covers a null return list or one equal to the outbound list.
                val selectedProducts =
                    (if (onlyShowReturn) returnSelectedProducts else outboundSelectedProducts) ?: emptyList()
                LabelCard(
                    modifier = Modifier.weight(1f),
                    header = stringResource(
                        when {
                            Feature.BikeOrStroller.isEnabled() -> R.string.transportProducts_bikeOrStrollerSelected_headline
                            else -> R.string.transportProducts_bikeOrScooterSelected_headline
                        }
                    ),
                    text = selectedProducts.joinToString(", ") { "${it.quantity} ${it.name.lowercase()}" },
                    iconUrl = (selectedProducts.firstOrNull()?.presentation as? ImageProductPresentation)?.imageUrl,
                    onClick = showTransportProductsSelector
                )
            }

            // The minus icon follows both the split and single layouts; clickable comes after
            // padding and size, so only the 24dp icon itself responds to taps.
            Image(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                    .size(24.dp)
                    .clickable { removeAllSelectedTransportProducts() },
                painter = painterResource(id = R.drawable.icon_minus_button),
                contentDescription = null
            )
        }
    }
}
