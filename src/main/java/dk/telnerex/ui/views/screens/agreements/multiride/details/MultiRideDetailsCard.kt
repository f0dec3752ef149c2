/*
 * Builds a Compose card that shows one multi-ride card's details. It stacks an info header, one
 * row per enabled transport, an expiry box and, only while the card is not expired, an optional
 * barcode and an order button. A refill button follows whenever refill is enabled. The composables
 * hold no state; every navigation goes out through caller-supplied callbacks. The private
 * TransportInfo helper draws each transport row and greys it out when the card is expired.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.telnerex.core.Feature
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.extensions.format
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.agreement.multiRide.MultiRideTransport
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.screens.agreements.multiride.common.MultiRideCardInfoView
import dk.telnerex.ui.views.screens.agreements.multiride.common.MultiRideExpireInfoBox
import dk.telnerex.ui.views.shared.components.BarcodeWidget
import dk.molslinien.R

/**
 * The order callback receives the whole card, while refill receives only the card id.
 * expandBarcode receives the barcode plus a description that is never null.
 */
@Composable
fun MultiRideDetailsCard(
    multiRideCard: MultiRideCard,
    navigateToOrderTicket: (MultiRideCard) -> Unit,
    navigateToRefillMultiRide: (String) -> Unit,
    expandBarcode: (String, String) -> Unit
) {
    // Modifier order matters here: the shadow is applied before the white background, and the two
    // padding calls come after it. The white area therefore covers the padding, with 16dp on each
    // side, 8dp on top and 24dp at the bottom.
    Column(
        modifier = Modifier
            .defaultShadow(themeShapes.medium)
            .fillMaxWidth()
            .background(AppColor.white)
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MultiRideCardInfoView(Modifier.fillMaxWidth(), multiRideCard)
        Spacer(Modifier.height(20.dp))
        // Each enabled transport is followed by its own 16dp spacer, so the last row is also
        // spaced from the expiry box. An empty list draws no rows.
        multiRideCard.enabledTransportations.forEach { transport ->
            TransportInfo(transport = transport, showAsExpired = multiRideCard.isExpired())
            Spacer(Modifier.height(16.dp))
        }
        MultiRideExpireInfoBox(multiRideCard)
        // For an expired card the divider, barcode and order button are all skipped.
        if (!multiRideCard.isExpired()) {
            HorizontalDivider(Modifier.fillMaxWidth(), thickness = 2.dp)
            Spacer(Modifier.height(16.dp))
            // Only BlueClass tickets get a scannable barcode. Other ticket types go straight from
            // the divider to the order button.
            if (multiRideCard.ticketType == TicketCategoryType.BlueClass) {
                // The feature flag is read while composing, and its result selects which
                // terminal-scan hint string is shown.
                val helperText = if (Feature.OnlyWalkingPassengers.isEnabled()) {
                    stringResource(R.string.ticketDetails_scanAtTerminal_kombardo)
                } else {
                    stringResource(R.string.ticketDetails_scanAtTerminal_telnerex)
                }
                BarcodeWidget(
                    barcode = multiRideCard.id,
                    barcodeDescription = helperText,
                    expandBarcode = { barcode, description -> expandBarcode(barcode, description.orEmpty()) }
                )
                Spacer(Modifier.height(24.dp))
            }
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.button_orderTicket),
                onClick = { navigateToOrderTicket(multiRideCard) },
                buttonConfig = ButtonConfig.Large
            )
        }
        // Refill does not depend on expiry, so an expired but refillable card shows only this
        // button below the expiry box.
        if (multiRideCard.enableForRefill) {
            Spacer(Modifier.height(16.dp))
            SecondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.multiRide_refill),
                onClick = { navigateToRefillMultiRide(multiRideCard.id) },
                buttonConfig = ButtonConfig.Large
            )
        }
    }
}

/**
 * When showAsExpired is true, the icon uses grey4 and all text uses grey3. Otherwise the icon is
 * grey3, the name is brandBlack1 and the measurements are grey1.
 */
@Composable
private fun TransportInfo(transport: MultiRideTransport, showAsExpired: Boolean) {
    val textColor = if (showAsExpired) AppColor.grey3 else AppColor.grey1
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // A null contentDescription leaves the icon without an accessibility label.
        Icon(
            painter = painterResource(id = R.drawable.icon_car),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (showAsExpired) {
                AppColor.grey4
            } else {
                AppColor.grey3
            }
        )
        Spacer(Modifier.width(16.dp))
        Text(
            text = transport.name,
            color = if (showAsExpired) {
                AppColor.grey3
            } else {
                AppColor.brandBlack1
            },
            style = paragraph
        )
        // This weighted spacer takes all remaining width, pushing the height and length texts to
        // the row's right end.
        Spacer(Modifier.weight(1f))
        // The formatted maximum height fills the placeholder of the vehicle-height string
        // resource. The length text below is built the same way.
        Text(
            text = stringResource(
                R.string.profile_vehicles_row_vehicleHeight,
                transport.maxHeightInMeters.format(2)
            ),
            color = textColor,
            style = sub
        )
        Spacer(Modifier.width(16.dp))
        Text(
            text = stringResource(
                R.string.profile_vehicles_row_vehicleLength,
                transport.maxLengthInMeters.format(2)
            ),
            color = textColor,
            style = sub
        )
    }
}
