/*
 * Renders one booking as a tappable ticket card for a list. The card has a coloured category
 * stripe, the date and reservation number, departure details, an optional early check-in area, an
 * optional departure-address panel and a forward arrow. TicketRowView builds the card and calls
 * DepartingAddressInfo and EarlyCheckInSection, each of which decides what to draw from the
 * booking header, the current time and the history flag. The ticket background sits behind the
 * content and takes its height from the content row, which is measured after layout, so the card
 * shape follows the content. History rows get a second background drawn on top as a disabled
 * overlay.
 */
package dk.telnerex.ui.views.screens.tickets

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.core.Feature
import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.pxToDp
import dk.telnerex.extensions.toFormatWeekdayWithDate
import dk.telnerex.model.booking.BookingHeader
import dk.telnerex.model.booking.RouteType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.VerticalDivider
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.modifiers.clickableWithScaleAnimation
import dk.telnerex.ui.views.reusable.ticket.TicketBackgroundView
import dk.telnerex.ui.views.reusable.ticket.TicketInfoBannerView
import dk.telnerex.ui.views.screens.booking.departures.rows.departure.DepartureInfoSection
import dk.telnerex.ui.views.screens.booking.shared.kombardoTravelDetails.AddressView
import dk.telnerex.ui.views.shared.NoIndication
import org.threeten.bp.LocalDateTime

/**
 * Shows the address panel only if four things hold: the walking-passenger feature is enabled, the
 * row is not history, departure is less than one day away and an address exists. Otherwise it
 * emits nothing, and the column keeps no gap for it.
 */
@Composable
private fun DepartingAddressInfo(
  isHistory: Boolean,
  address: String?,
  header: BookingHeader,
  showOnMap: (String) -> Unit
) {
  // The time check has no lower bound, so departures already in the past also pass. For example,
  // at 11:00 today a departure tomorrow at 10:00 is before now plus one day (tomorrow 11:00), so
  // it is shown, while a departure tomorrow at 12:00 is not.
  if (
    Feature.OnlyWalkingPassengers.isEnabled() &&
    !isHistory &&
    header.departureDateTime().isBefore(LocalDateTime.now().plusDays(1)) &&
    address != null
  ) {
    Column(
      Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        .background(AppColor.grey6, themeShapes.medium)
        .border(1.dp, AppColor.grey5, themeShapes.medium)
        .padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Shuttle routes use the shuttle text and pass isDeparture = false to AddressView. Every
      // other route type names the departure harbour and passes true.
      val (routeText, isDeparture) = when (header.routeType) {
        RouteType.Shuttle -> {
          stringResource(R.string.ticketDetails_shuttle) to false
        }

        else -> {
          stringResource(R.string.ticketDetails_departingFrom, header.departureHarborName) to true
        }
      }

      Text(
        text = routeText,
        modifier = Modifier.padding(bottom = 8.dp)
      )

      AddressView(
        address = address,
        isDeparturePickup = true,
        showAdd = true,
        clickable = true,
        isDeparture = isDeparture
      ) {
        // address is a non-null val here because of the null check in the enclosing condition, so
        // the lambda can hand it straight to showOnMap.
        showOnMap(address)
      }
    }
  }
}

/**
 * Always draws the divider, then at most one state, with checked-in taking precedence over a
 * possible check-in. If both flags are false only the divider appears, which is why TicketRowView
 * calls this only when at least one flag is true.
 */
@Composable
private fun EarlyCheckInSection(
  isEarlyCheckInPossible: Boolean,
  isCheckedIn: Boolean,
  isWalking: Boolean,
  startEarlyCheckIn: () -> Unit
) {
  HorizontalDivider(
    modifier = Modifier
      .padding(top = 16.dp, bottom = 16.dp)
      .fillMaxWidth(),
    thickness = 2.dp
  )

  if (isCheckedIn) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(
        painter = painterResource(R.drawable.icon_checkmark_tick_small),
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        tint = Color.Unspecified
      )

      Spacer(modifier = Modifier.width(12.dp))

      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = stringResource(R.string.tickets_earlyCheckIn_checkedIn),
          style = subBold
        )

        // Walking passengers see only the checked-in title, without the detail line.
        if (!isWalking) {
          Text(
            text = stringResource(R.string.tickets_earlyCheckIn_checkedIn_details),
            modifier = Modifier.padding(top = 4.dp),
            color = AppColor.grey1,
            style = subSmall
          )
        }
      }
    }
  } else if (isEarlyCheckInPossible) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      PrimaryButton(
        text = stringResource(R.string.tickets_earlyCheckIn_checkIn),
        onClick = startEarlyCheckIn
      )

      Text(
        text = stringResource(R.string.tickets_earlyCheckIn_checkIn_details),
        modifier = Modifier.padding(start = 16.dp),
        color = AppColor.grey1,
        style = sub
      )
    }
  }
}

/**
 * Builds the whole ticket row. A tap anywhere on the outer column runs clickableWithScaleAnimation
 * with the shared scale, the value 200 and a target of 0.9f, and passes showDetails as its click
 * action.
 */
@Composable
fun TicketRowView(
  bookingHeader: BookingHeader,
  address: String?,
  showDetails: () -> Unit,
  startEarlyCheckIn: () -> Unit,
  showOnMap: (String) -> Unit,
  isHistory: Boolean = false,
  isWalkingForEarlyCheckIn: Boolean
) {
  // Scale value that starts at 1f and is driven by the click modifier. remember keeps it across
  // recompositions so an animation in progress is not reset.
  val scale = remember { Animatable(1f) }
  val coroutineScope = rememberCoroutineScope()

  // Provides NoIndication as LocalIndication for everything inside, so click modifiers in this
  // subtree use it instead of the surrounding indication.
  CompositionLocalProvider(LocalIndication provides NoIndication) {
    Column(
      Modifier
        .applyIf(true) {
          clickableWithScaleAnimation(
            coroutineScope, scale, 200, 0.9f
          ) {
            showDetails()
          }
        },
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Refunded bookings get a banner aligned to the end edge above the ticket. The same flag
      // also draws the background as disabled.
      if (bookingHeader.refunded) {
        TicketInfoBannerView(
          modifier = Modifier.align(Alignment.End),
          text = stringResource(R.string.tickets_ticketRefunded),
          soldOut = false
        )
      }

      Box(contentAlignment = Alignment.TopStart) {
        // Measured height of the ticket content, used to size the background
        val height = remember { mutableStateOf(0) }

        // On first composition the height is 0, so this background has no height until
        // onGloballyPositioned stores the row's measured pixel height. That state change triggers
        // a recomposition, and pxToDp then converts the stored value for the height modifier.
        TicketBackgroundView(
          modifier = Modifier.height(height.value.pxToDp()),
          disabled = bookingHeader.refunded,
          selected = false,
          showLeftCutout = false,
        )

        // IntrinsicSize.Max makes the fillMaxHeight children (the stripe, divider and arrow box)
        // stretch to the tallest child instead of to the whole available height.
        Row(
          modifier = Modifier
            .height(IntrinsicSize.Max)
            .onGloballyPositioned {
              // This callback runs after each layout pass. The value is read only when it changes,
              // so a stable size causes no further recompositions.
              height.value = it.size.height
            }
            .clip(themeShapes.medium),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          // An 8dp stripe coloured by the ticket category, running the full height of the content.
          Box(
            modifier = Modifier
              .width(8.dp)
              .fillMaxHeight()
              .background(bookingHeader.ticketCategory.color)
          )

          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            Row(
              modifier = Modifier.height(IntrinsicSize.Max),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top
            ) {
              // With weight 5 here against weight 1 on the arrow box, the text column gets five
              // sixths of the width left after the divider.
              Column(
                modifier = Modifier
                  .weight(5f)
                  .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
              ) {
                Row(
                  horizontalArrangement = Arrangement.Start,
                  verticalAlignment = Alignment.Top,
                ) {
                  Text(
                    text = bookingHeader.date.toFormatWeekdayWithDate(),
                    color = AppColor.grey1,
                    style = sub
                  )

                  // Pushes the reservation number against the right edge of the text column.
                  Spacer(modifier = Modifier.weight(1f))

                  Text("#${bookingHeader.reservationId}", color = AppColor.grey1, style = sub)
                }

                Spacer(modifier = Modifier.height(16.dp))

                DepartureInfoSection(
                  bookingHeader
                )

                // Check-in is possible when it is allowed and departure is less than two days
                // away, with no lower bound. For example, a departure 36 hours ahead qualifies and
                // one 50 hours ahead does not.
                val isEarlyCheckInPossible =
                  bookingHeader.isEarlyCheckInAllowed && bookingHeader.departureDateTime()
                    .isBefore(LocalDateTime.now().plusDays(2))

                // History rows never show this section. For other rows the condition matches the
                // two branches inside EarlyCheckInSection, so its divider is never drawn with
                // nothing below it.
                if (isHistory.not() && (isEarlyCheckInPossible || bookingHeader.isCheckedIn)) {
                  EarlyCheckInSection(
                    isEarlyCheckInPossible = isEarlyCheckInPossible,
                    isCheckedIn = bookingHeader.isCheckedIn,
                    isWalkingForEarlyCheckIn,
                    startEarlyCheckIn
                  )
                }
              }

              VerticalDivider(
                modifier = Modifier
                  .fillMaxHeight()
                  .padding(top = 16.dp, bottom = 8.dp),
                thickness = 2.dp
              )

              Box(Modifier.fillMaxHeight().weight(1f), contentAlignment = Alignment.Center) {
                Icon(
                  painter = painterResource(R.drawable.icon_forward_arrow),
                  contentDescription = null,
                  modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp)
                )
              }
            }

            // Sits below the inner row within the column beside the stripe, so the panel spans
            // under both the text and the arrow.
            DepartingAddressInfo(
              isHistory = isHistory,
              address = address,
              header = bookingHeader,
              showOnMap = showOnMap
            )
          }
        }

        // Declared after the content, so in the Box it is drawn above the content. It uses the
        // same measured height as the bottom background so the overlay covers the card exactly.
        if (isHistory) {
          TicketBackgroundView(
            modifier = Modifier.height(height.value.pxToDp()),
            disabled = bookingHeader.refunded,
            asDisabledOverlay = true,
            selected = false,
          )
        }
      }
    }
  }
}
