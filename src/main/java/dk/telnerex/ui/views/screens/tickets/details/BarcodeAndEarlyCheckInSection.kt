/*
 * Renders a ticket's barcode card. It shows either a compact checked-in confirmation or the full
 * barcode with an optional early check-in button and travel details. The scan description is
 * resolved once and passed both to BarcodeWidget and to the expand callback, so the inline and
 * expanded barcode carry the same text. The composable keeps no state of its own: it reads the
 * caller's flags and reports taps through the three callbacks.
 */
package dk.telnerex.ui.views.screens.tickets.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.core.Feature
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.screens.booking.shared.kombardoTravelDetails.IKombardoTravelDetailsHandler.TravelDetailsState
import dk.telnerex.ui.views.shared.components.BarcodeWidget

@Composable
fun BarcodeAndEarlyCheckInSection(
    barcode: String,
    routeWithEarlyCheck: Boolean,
    earlyCheckInPossible: Boolean,
    hideBarcodeDescription: Boolean,
    isCheckedIn: Boolean,
    isWalking: Boolean,
    travelDetailsState: TravelDetailsState,
    expandBarcode: (barcode: String, barcodeDescription: String?) -> Unit,
    showOnMap: (location: String) -> Unit,
    startEarlyCheckIn: () -> Unit,
) {
    // The hide flag wins over the feature flag, so a hidden description is null and no string
    // resource is read. Otherwise Feature.OnlyWalkingPassengers picks between the two
    // scan-at-terminal strings.
    val barcodeDescription = when {
        hideBarcodeDescription -> {
            null
        }
        Feature.OnlyWalkingPassengers.isEnabled() -> {
            stringResource(id = R.string.ticketDetails_scanAtTerminal_kombardo)
        }
        else -> {
            stringResource(id = R.string.ticketDetails_scanAtTerminal_telnerex)
        }
    }
    // Once checked in, the whole barcode card is replaced, and the barcode can only be reached
    // through the expand link in EarlyCheckedInSection.
    if (isCheckedIn) {
        EarlyCheckedInSection(isWalking = isWalking) {
            // Adapts the two-argument expand callback to the no-argument form that
            // EarlyCheckedInSection takes, binding the current barcode and description.
            expandBarcode(barcode, barcodeDescription)
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultShadow()
                .background(color = AppColor.white)
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BarcodeWidget(
                barcode = barcode,
                barcodeDescription = barcodeDescription,
                expandBarcode = expandBarcode,
            )
            // The button appears only on routes with early check-in. While earlyCheckInPossible is
            // false, it shows the not-opened label and is disabled, so startEarlyCheckIn cannot
            // fire before check-in opens.
            if (routeWithEarlyCheck) {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = stringResource(
                    if (earlyCheckInPossible) {
                        R.string.tickets_earlyCheckIn_checkIn
                    } else {
                        R.string.tickets_earlyCheckIn_checkIn_notOpened
                    }),
                    enabled = earlyCheckInPossible,
                    onClick = startEarlyCheckIn,
                )
            }
            // Gated by the same feature flag that selects the description string. With the flag
            // on, the card shows the kombardo text together with the travel details section.
            if (Feature.OnlyWalkingPassengers.isEnabled()) {
                TicketDetailsTravelDetailsSection(
                    state = travelDetailsState,
                    showOnMap = showOnMap,
                )
            }
        }
    }
}

/**
 * Confirmation card for a ticket that is already checked in. Only its underlined call-to-action
 * text is tappable, and a tap invokes expandBarcode.
 */
@Composable
private fun EarlyCheckedInSection(isWalking: Boolean, expandBarcode: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultShadow(themeShapes.large)
            .background(color = AppColor.grey5)
            .padding(all = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            modifier = Modifier.size(32.dp),
            painter = painterResource(id = R.drawable.icon_checkmark_tick_small),
            tint = Color.Unspecified,
            contentDescription = null,
        )
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(id = R.string.tickets_earlyCheckIn_checkedIn),
            style = paragraphSmallBold,
        )
        // Walking passengers get no extra detail line, so only the title and the call-to-action
        // remain.
        if (!isWalking) {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(id = R.string.tickets_earlyCheckIn_checkedIn_details),
                color = AppColor.grey1,
                textAlign = TextAlign.Center,
                style = paragraphSmall,
            )
        }
        // The clickable modifier sits on this text alone, so the icon and headings do not respond
        // to taps.
        Text(
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable(onClick = expandBarcode),
            text = stringResource(id = R.string.tickets_earlyCheckIn_checkedIn_cta),
            color = AppColor.grey1,
            style = paragraphSmall,
            textDecoration = TextDecoration.Underline,
        )
    }
}
