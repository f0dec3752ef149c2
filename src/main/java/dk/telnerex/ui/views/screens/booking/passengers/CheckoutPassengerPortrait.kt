/*
 * Draws one passenger card for checkout: an optional age-group label, the initials badge and the
 * full name on a fixed 74 by 104 dp card. Both the card tap and the corner close badge report the
 * same passenger through onToggleSelected, so the caller decides what a toggle means. The
 * selectable flag picks the card's outline and whether a badge or dimming layer is drawn, while
 * enabled gates card taps and chooses between badge and dimming.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.extensions.withAlpha
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.theme.subSmallBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.InitialsView
import dk.telnerex.ui.views.reusable.InitialsViewSize

/**
 * Holds no state of its own, so the caller must recompose with new flags after a toggle to change
 * the card's look.
 */
@Composable
fun CheckoutPassengerPortrait(
    passenger: BookingPassenger,
    onToggleSelected: (BookingPassenger) -> Unit,
    showAgeGroup: Boolean,
    enabled: Boolean,
    selectable: Boolean = true
) {
    // Read during composition because the age-group name is resolved from resources through a
    // Context.
    val context = LocalContext.current

    // Intrinsic min sizing makes the outer Box wrap the card exactly, so the dimming layer's
    // fillMaxSize matches the card and TopEnd lands on the card's corner plus its padding.
    Box(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 5.dp)
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before shadow, border and background, so it stays outside the drawn card;
        // the 5 dp sides and 9 dp top let the 18 dp badge overhang the card's top-right corner by
        // 5 dp and 9 dp, about half its size.
        Column(
            modifier = Modifier
                .padding(start = 5.dp, end = 5.dp, top = 9.dp, bottom = 9.dp)
                .applyIf(selectable) { defaultShadow() }
                .applyIf(!selectable) { border(1.dp, AppColor.grey5, themeShapes.small) }
                .background(AppColor.white, themeShapes.small)
                .size(74.dp, 104.dp)
                .clickable(enabled) {
                    // With enabled false this click is ignored, and only the close badge, when
                    // shown, can still toggle.
                    onToggleSelected(passenger)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (showAgeGroup) {
                val ageGroupName = passenger.ageGroup.name(context)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    text = ageGroupName,
                    color = AppColor.grey1,
                    textAlign = TextAlign.Center,
                    style = subSmallBold
                )
            } else {
                // Takes the label's place so the initials keep a similar vertical position whether
                // or not the age group is shown.
                Spacer(modifier = Modifier.height(12.dp))
            }

            InitialsView(
                size = InitialsViewSize.Small,
                initials = passenger.initials
            )

            // Long names wrap to at most two lines and then end in an ellipsis inside the fixed
            // card width.
            Text(
                text = passenger.fullName(),
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = subSmall
            )
            // Absorbs the leftover height of the fixed 104 dp card, keeping the content packed at
            // the top.
            Spacer(modifier = Modifier.weight(1f))
        }

        // Cards that are not selectable get neither badge nor dimming, only their grey border.
        if (selectable) {
            // The dimming layer's 5 and 9 dp padding repeats the card's outer padding, so it
            // covers the card and not the badge margin.
            if (enabled) {
                Icon(
                    painter = painterResource(R.drawable.icon_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .background(AppColor.brandBlack1, CircleShape)
                        .padding(1.dp)
                        .align(Alignment.TopEnd)
                        .clickable {
                            onToggleSelected(passenger)
                        },
                    tint = AppColor.white
                )
            } else {
                // Dims the card while the passenger can't be toggled
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 9.dp)
                        .fillMaxSize()
                        .background(
                            AppColor.grey5.withAlpha(0.30f),
                            shape = themeShapes.small
                        )
                )
            }
        }
    }
}
