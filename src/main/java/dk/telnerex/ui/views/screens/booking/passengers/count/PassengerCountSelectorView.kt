/*
 * Builds the passenger-count section of a booking screen inside a Column: a heading, an outbound
 * count selector and, for two-way bookings, a toggle plus an optional return selector. The view
 * keeps no state of its own. Counts, the same-passengers flag and the lock all come from the
 * caller, and every edit goes back out through the two callbacks. The caller must therefore
 * recompose with new values before anything on screen changes. Both selectors limit the count to
 * the range 1 to maxPassengers.
 */
package dk.telnerex.ui.views.screens.booking.passengers.count

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.input.NumberSelector
import dk.telnerex.ui.views.reusable.input.NumberSelectorHeight
import dk.telnerex.ui.views.reusable.input.PluralText
import dk.telnerex.ui.views.reusable.input.SwitchRow

@Composable
fun ColumnScope.PassengerCountSelectorView(
    outboundPassengerCount: Int,
    returnPassengerCount: Int,
    maxPassengers: Int,
    bookingType: BookingType,
    sameReturnPassengersAsOutbound: Boolean,
    lockOutbound: Boolean,
    changeSameReturnPassengersAsOutbound: (Boolean) -> Unit,
    onCountChanged: (count: Int, departureDirection: DepartureDirection) -> Unit,
) {
    Spacer(modifier = Modifier.height(24.dp))

    // A two-way booking gets an "outbound" heading because a separate return heading may follow
    // below. A one-way booking gets a general number-of-passengers label in the sub style, with
    // 8dp of extra space above it.
    if (bookingType == BookingType.TwoWay) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = R.string.departures_return_outbound),
            style = paragraphSmallBold,
        )
    } else {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.passengers_numberOfPassengers),
            style = sub,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))

    // Every change is reported as Outbound, and lockOutbound disables only this selector, not the
    // return one.
    NumberSelector(
        modifier = Modifier.padding(horizontal = 16.dp),
        value = outboundPassengerCount,
        min = 1,
        max = maxPassengers,
        pluralText = PluralText.Resource(R.plurals.passengers),
        height = NumberSelectorHeight.Large,
        numberIsTextField = true,
        onValueChanged = { onCountChanged(it, DepartureDirection.Outbound) },
        enabled = !lockOutbound
    )

    if (bookingType == BookingType.TwoWay) {
        Spacer(modifier = Modifier.height(16.dp))

        // The switch asks for "different" passengers, so its value is the inverse of the flag
        SwitchRow(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.passengers_count_differentOnReturnThanOutbound),
            checked = !sameReturnPassengersAsOutbound,
            onCheckChange = { changeSameReturnPassengersAsOutbound(!it) },
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The return selector is only composed while the counts differ, so the toggle drives its
        // visibility through the caller. For example, the flag starts true, the user checks the
        // switch, the callback receives false, and the caller recomposes with the flag false so
        // this block appears.
        if (!sameReturnPassengersAsOutbound) {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.departures_return_return),
                style = paragraphSmallBold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            NumberSelector(
                modifier = Modifier.padding(horizontal = 16.dp),
                value = returnPassengerCount,
                min = 1,
                max = maxPassengers,
                pluralText = PluralText.Resource(R.plurals.passengers),
                height = NumberSelectorHeight.Large,
                numberIsTextField = true,
                onValueChanged = { onCountChanged(it, DepartureDirection.Return) },
            )
        }
    }

    // The weight(1f) spacer takes the parent Column's leftover height, which pushes anything
    // placed after this view to the bottom. It is why the function is a ColumnScope extension.
    Spacer(modifier = Modifier.weight(1f))
}
