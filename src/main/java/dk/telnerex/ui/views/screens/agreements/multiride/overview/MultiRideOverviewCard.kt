/*
 * Renders one multi-ride card as a tile in an overview list and hands all navigation to the caller
 * through three callbacks. The tile shows the card info with a divider and a chevron, then expiry
 * info, then up to two action buttons. Whether the card is expired, read from isExpired(), greys
 * the background and hides the order button. enableForRefill alone decides whether the refill
 * button appears. The composable keeps no state of its own, so everything it shows follows from
 * multiRideCard.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.VerticalDivider
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.screens.agreements.multiride.common.MultiRideCardInfoView
import dk.telnerex.ui.views.screens.agreements.multiride.common.MultiRideExpireInfoBox

/**
 * Details and refill receive only the card id, while ordering receives the whole card.
 */
@Composable
fun MultiRideOverviewCard(
    multiRideCard: MultiRideCard,
    navigateToDetails: (multiRideId: String) -> Unit,
    navigateToOrderTicket: (multiRideCard: MultiRideCard) -> Unit,
    navigateToRefillMultiRide: (multiRideId: String) -> Unit,
) {
    // Clickable comes before both padding calls, so the padded margin is part of the tap target
    // that opens details.
    Column(
        modifier = Modifier
            .defaultShadow(themeShapes.medium)
            .fillMaxWidth()
            .background(
                if (multiRideCard.isExpired()) AppColor.grey6 else AppColor.white,
                themeShapes.medium
            )
            .clickable(onClick = { navigateToDetails(multiRideCard.id) })
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Min intrinsic height bounds the row to its tallest child, so the divider's fillMaxHeight
        // matches the info view's height rather than taking all available height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f gives the info view all the width left after the divider, the 16 dp spacer
            // and the 16 dp icon.
            MultiRideCardInfoView(
                modifier = Modifier.weight(1f),
                multiRideCard = multiRideCard
            )

            VerticalDivider(
                modifier = Modifier.fillMaxHeight(),
                thickness = 2.dp
            )

            Spacer(modifier = Modifier.width(16.dp))

            // The chevron has no content description because it only decorates the tile, and the
            // tile itself handles the click.
            Icon(
                modifier = Modifier
                    .size(16.dp),
                painter = painterResource(R.drawable.icon_chevron_right),
                contentDescription = null,
                tint = AppColor.brandBlack1
            )
        }

        MultiRideExpireInfoBox(multiRideCard)

        Spacer(Modifier.height(8.dp))

        // Each button that is shown has weight 1f, so two buttons share the row evenly and a
        // single one takes all of it.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // An expired card offers no ordering.
            if (!multiRideCard.isExpired()) {
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.button_orderTicket),
                    onClick = { navigateToOrderTicket(multiRideCard) },
                    buttonConfig = ButtonConfig.Regular,
                )
            }

            // Refill is still offered on an expired card, and its background then turns grey to
            // match the tile.
            if (multiRideCard.enableForRefill) {
                SecondaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.multiRide_refill),
                    onClick = { navigateToRefillMultiRide(multiRideCard.id) },
                    buttonConfig = ButtonConfig.Regular,
                    background = if (multiRideCard.isExpired()) {
                        AppColor.grey6
                    } else {
                        AppColor.white
                    }
                )
            }
        }
    }
}
