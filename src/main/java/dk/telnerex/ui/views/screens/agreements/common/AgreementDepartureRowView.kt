/*
 * Draws one agreement departure as a ticket-style card: a category colour stripe, the weekday date
 * and reservation number, and the shared departure info section. The inner Row measures its own
 * height into local state, and the ticket background (and, for history rows, a disabled overlay)
 * is sized from that value so the layers match the content. When the departure has a phone number,
 * the whole card is tappable with a scale animation, and it passes the reservation number and
 * phone to showDetails. A divider and a forward arrow also appear only in that case.
 */
package dk.telnerex.ui.views.screens.agreements.common

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.pxToDp
import dk.telnerex.extensions.toFormatWeekdayWithDate
import dk.telnerex.model.agreement.IAgreementDeparture
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.VerticalDivider
import dk.telnerex.ui.views.reusable.modifiers.clickableWithScaleAnimation
import dk.telnerex.ui.views.reusable.ticket.TicketBackgroundView
import dk.telnerex.ui.views.screens.booking.departures.rows.departure.DepartureInfoSection
import dk.telnerex.ui.views.shared.NoIndication

/**
 * showDetails receives the reservation number first and the phone second, and is called only when
 * agreementDeparture.phone is non-null. isHistory only adds the disabled overlay; it does not turn
 * off tapping.
 */
@Composable
fun AgreementDepartureRowView(
    agreementDeparture: IAgreementDeparture,
    ticketCategory: TicketCategoryType?,
    showDetails: (String, String) -> Unit,
    isHistory: Boolean,
) {
    // Scale value driven by the click animation, starting at 1f (no scaling). It is remembered so
    // the animation state survives recomposition.
    val scale = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()

    // One flag controls both the click handler and the divider with arrow, so a card that cannot
    // be tapped never shows the arrow.
    val enableDetails = agreementDeparture.phone != null

    // Provides NoIndication to everything inside, so the clickable modifier gets no default ripple
    // and the scale animation is the only tap feedback.
    CompositionLocalProvider(LocalIndication provides NoIndication) {
        Column(
            modifier = Modifier
                .applyIf(enableDetails) {
                    // Added only when enableDetails is true; otherwise the Column gets no click
                    // handling at all.
                    clickableWithScaleAnimation(
                        scope = scope,
                        scale = scale,
                        duration = 200,
                        scaleDown = 0.9f,
                    ) {
                        // Phone is read again through let because a property of an interface type
                        // cannot be smart-cast from the earlier null check.
                        agreementDeparture.phone?.let { phone ->
                            showDetails(agreementDeparture.reservationNumber, phone)
                        }
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Box stacks its children in declaration order, so the background is drawn under the
            // Row and the optional overlay over it.
            Box(contentAlignment = Alignment.TopStart) {
                // Measured row height, used to size the ticket backgrounds behind it
                val height = remember { mutableStateOf(0) }

                // On the first frame height is 0, so the background has zero height. After the Row
                // is laid out, the state update recomposes it at the measured size.
                TicketBackgroundView(
                    modifier = Modifier
                        .height(height.value.pxToDp()),
                    disabled = false,
                )

                // IntrinsicSize.Min gives the Row a bounded height equal to its tallest content,
                // so the fillMaxHeight children (stripe, divider, arrow box) stretch to the card's
                // height instead of being unbounded. The onGloballyPositioned size is in pixels,
                // which is why it is converted back to dp for the backgrounds.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .onGloballyPositioned { layoutCoordinates ->
                            height.value = layoutCoordinates.size.height
                        }
                        .clip(shape = themeShapes.medium),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // An 8 dp stripe in the ticket category colour. It falls back to white when
                    // ticketCategory is null.
                    Box(
                        modifier = Modifier
                            .width(8.dp)
                            .fillMaxHeight()
                            .background(ticketCategory?.color ?: AppColor.white),
                    )
                    // With the arrow box at weight 1f, leftover width is split 5:1, so on a 300 px
                    // remainder the content gets 250 px and the arrow 50 px. Without details, this
                    // Row takes all of it.
                    Row(
                        modifier = Modifier.weight(5f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(5f)
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = agreementDeparture.date.toFormatWeekdayWithDate(),
                                    color = AppColor.grey1,
                                    style = sub,
                                )
                                // The weighted spacer takes the free width, pushing the
                                // reservation number to the right edge.
                                Spacer(modifier = Modifier.weight(1f))
                                // Prefixed with "#", so a reservation number of 1234 is shown as
                                // #1234.
                                Text(
                                    text = "#" + agreementDeparture.reservationNumber,
                                    color = AppColor.grey1,
                                    style = sub
                                )
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                            // The shared departure section is reused here with its extra info text
                            // turned off.
                            DepartureInfoSection(
                                departure = agreementDeparture,
                                showExtraInfoText = false,
                            )
                        }
                    }
                    if (enableDetails) {
                        // The top and bottom padding keep the 2 dp divider short of the card edges
                        // while it still fills the measured height.
                        VerticalDivider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(top = 16.dp, bottom = 8.dp),
                            thickness = 2.dp,
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_forward_arrow),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(16.dp)
                            )
                        }
                    }
                }
                // Declared after the Row so this overlay is drawn on top of the content for past
                // departures, using the same measured height.
                if (isHistory) {
                    TicketBackgroundView(
                        modifier = Modifier
                            .height(height.value.pxToDp()),
                        disabled = false,
                        asDisabledOverlay = true,
                    )
                }
            }
        }
    }
}
