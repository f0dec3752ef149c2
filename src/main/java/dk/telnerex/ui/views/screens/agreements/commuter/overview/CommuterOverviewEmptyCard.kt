/*
 * Builds a white, shadowed card with a title, a bordered grey box holding two fixed from-to route
 * rows, centered description text and a full-width primary button. The only input is the
 * navigation lambda, which is handed straight to the button, so the card keeps no state of its
 * own. Each route row is drawn by the private TravelRow helper from two strings that are already
 * resolved.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

@Composable
fun CommuterOverviewEmptyCard(
    navigateToAddCommuterAgreement: () -> Unit
) {
    // Modifier order matters here: the shadow comes before the background so it falls outside the
    // card. Padding comes last, so the white fill covers the whole card and only the content is
    // inset by 16dp horizontally and 24dp vertically.
    Column(
        modifier = Modifier
            .defaultShadow(themeShapes.medium)
            .fillMaxWidth()
            .background(color = AppColor.white, shape = themeShapes.medium)
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.multiRide_purchase_telnerexDestination_title),
            style = paragraph
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // The background and border share one shape so their corners line up. Padding is applied
        // after the border, so the rows sit 16dp inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppColor.grey6, shape = themeShapes.medium)
                .border(
                    width = 1.dp,
                    color = AppColor.grey5,
                    shape = themeShapes.medium
                )
                .padding(
                    16.dp
                ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same origin string resource is used for both rows; only the destination differs.
            TravelRow(
                stringResource(R.string.commuter_emptyState_rønne),
                stringResource(R.string.commuter_emptyState_ystad)
            )

            TravelRow(
                stringResource(R.string.commuter_emptyState_rønne),
                stringResource(R.string.commuter_emptyState_køge)
            )
        }

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        Text(
            text = stringResource(R.string.commuter_emptyState_description),
            color = AppColor.grey1,
            textAlign = TextAlign.Center,
            style = sub
        )

        Spacer(
            modifier = Modifier.height(24.dp)
        )

        // The callback is passed directly as onClick, so every tap calls it; nothing here guards
        // against repeated taps.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.button_addCommuterAgreement),
            onClick = navigateToAddCommuterAgreement,
            buttonConfig = ButtonConfig.Regular
        )
    }
}

/**
 * Takes display text rather than resource ids, so callers resolve strings with stringResource
 * first.
 */
@Composable
private fun TravelRow(
    from: String,
    to: String
) {
    // With Alignment.Top, if a name wraps onto several lines, the arrow and the other name stay
    // aligned to its first line.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = from,
            style = paragraphSmallBold
        )

        // A null contentDescription makes accessibility services skip the arrow and read only the
        // two place names. The horizontal padding puts 16dp between the arrow and each name.
        Icon(
            painter = painterResource(R.drawable.icon_select_route_arrows),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp),
            tint = AppColor.grey4
        )

        Text(
            text = to,
            style = paragraphSmallBold
        )
    }
}
