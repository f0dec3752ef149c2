/*
 * Renders the passenger step's header: a title that can name the travel direction, an optional
 * help icon, and a line summarising selected passengers or capacity. The composable computes an
 * excess count in one of two ways: from the per-age-group remaining counts when age groups are
 * shown, or from the selected list size minus the transport maximum otherwise. A positive excess
 * replaces the grey summary with a red warning box. buildTitle supplies the title text and the
 * styled span for the direction word.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.config.Transportation
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.molslinien.R
import java.util.Locale
import kotlin.math.abs

@Composable
fun PassengerHeaderSection(
    showHelp: () -> Unit,
    info: PassengerInfo?,
    selectedPassengers: List<BookingPassenger>,
    transportation: Transportation,
    showAgeGroup: Boolean,
    bookingType: BookingType,
    showDirectionSpecificTitle: Boolean,
    departureDirection: DepartureDirection,
    remainingAdultCount: Int,
    remainingChildCount: Int,
    remainingInfantCount: Int,
    showNameRequiredInfo: Boolean,
) {
    Column(
        modifier = Modifier
            .background(AppColor.grey6),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val annotatedTitle = buildTitle(bookingType, departureDirection, showDirectionSpecificTitle)

            Text(
                modifier = Modifier.weight(1f),
                text = annotatedTitle,
                style = h2Bold,
            )

            // The help icon is shown only when names are required; a tap calls showHelp unchanged.
            if (showNameRequiredInfo) {
                IconButton(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(24.dp),
                    onClick = showHelp,
                    content = {
                        Icon(
                            Icons.Filled.Info,
                            contentDescription = null
                        )
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Capacity text, with the maximum used both as the plural quantity and as the format
        // argument; it becomes the summary when age groups are hidden.
        val maximumPassengerInfoText = pluralStringResource(
            id = R.plurals.passengers_maxPassengers,
            count = transportation.maxPassengers,
            transportation.maxPassengers,
        )
        val selectedPassengersText = info?.formatted(LocalContext.current)

        // With age groups shown, the summary is the info text, or an empty string when info is
        // null; otherwise it is the capacity text.
        val selectedPassengerInfoText: String = if (showAgeGroup) {
            selectedPassengersText ?: ""
        } else {
            maximumPassengerInfoText
        }

        // Zero when info is null, so the warning's count text still resolves.
        val addedCount = (info?.totalPassengerCount ?:0)

        // Only negative remaining counts (over-booked age groups) contribute to the excess.
        val diffCount =
            abs(
                remainingAdultCount.coerceAtMost(0) +
                        remainingChildCount.coerceAtMost(0) +
                        remainingInfantCount.coerceAtMost(0),
            )

        // Example with age groups: remaining adults -2, children 1, infants -1 coerce to -2 + 0 +
        // -1, giving 3. Without age groups: 7 selected against a maximum of 5 gives 2. Selecting
        // fewer than the maximum gives a negative value and no warning.
        val passengerCountDiff = if (showAgeGroup) {
            diffCount
        } else {
            selectedPassengers.count() - transportation.maxPassengers
        }

        if (passengerCountDiff > 0) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .background(AppColor.tagRed)
                    .padding(vertical = 4.dp, horizontal = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Reuses the capacity plural resource, filled with the count already added from
                // info instead of the transport maximum.
                val addedCountText =
                    pluralStringResource(id = R.plurals.passengers_maxPassengers, count = addedCount, addedCount)
                Text(
                    text = if (showAgeGroup) selectedPassengerInfoText else addedCountText,
                    style = subBold,
                )
                // The excess picks the plural form of the over-maximum message; no format argument
                // is passed.
                Text(
                    text = pluralStringResource(id = R.plurals.editFlow_passengersOverMax, count = passengerCountDiff),
                    style = sub,
                )
            }
        } else {
            // With no excess, the plain summary is shown in grey under the title.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = selectedPassengerInfoText,
                style = sub,
                color = AppColor.grey1,
            )
        }
    }
}

// Builds the "who is traveling" title; for two-way bookings the travel direction is highlighted.
@Composable
private fun buildTitle(
    bookingType: BookingType,
    departureDirection: DepartureDirection,
    showDirectionSpecificTitle: Boolean,
): AnnotatedString {
    // Single bookings always get the generic word. Other types get a direction word only when the
    // flag is set: Return gets the return word and every other direction the outbound word. The
    // result is lowercased with Locale.ROOT, so it does not depend on the device locale.
    val travelString = when (bookingType) {
        BookingType.Single -> stringResource(R.string.checkout_travel)
        else -> if (showDirectionSpecificTitle) {
            when (departureDirection) {
                DepartureDirection.Return -> stringResource(R.string.checkout_returnTravel)
                else -> stringResource(R.string.checkout_outboundTravel)
            }
        } else {
            stringResource(R.string.checkout_travel)
        }
    }.lowercase(Locale.ROOT)

    // The lowercased word is inserted into the who-is-traveling template, so the later search
    // matches its exact casing.
    val title = stringResource(R.string.passengers_whoIsTraveling, travelString)

    // Only TwoWay is highlighted; other non-Single types can still carry a direction word but get
    // a plain title.
    return if (bookingType == BookingType.TwoWay && showDirectionSpecificTitle) {
        // The span starts at the first occurrence of the word in the formatted title and covers
        // its length.
        val startIdx = title.indexOf(travelString)
        AnnotatedString(
            text = title,
            spanStyles = listOf(
                AnnotatedString.Range(
                    item = SpanStyle(color = AppColor.brandBlue1),
                    start = startIdx,
                    end = startIdx + travelString.length
                )
            )
        )
    } else {
        AnnotatedString(title)
    }
}
