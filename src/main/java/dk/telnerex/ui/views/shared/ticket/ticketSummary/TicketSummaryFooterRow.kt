/*
 * Renders the bottom of a ticket summary as a column with a price section on top and an optional
 * add-to-calendar button below it. The price section is either a full breakdown or a single total
 * row. The button's presence depends only on whether a callback is passed, while its click also
 * needs a departure.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.managers.checkout.PriceDetails
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.buttons.TertiaryButton

@Composable
fun TicketSummaryFooterRow(
    modifier: Modifier = Modifier,
    totalPrice: PriceTotal,
    priceDetails: PriceDetails? = null,
    departure: IDepartureInfo? = null,
    titleTextStyle: TextStyle = sub,
    addToCalendar: ((departure: IDepartureInfo) -> Unit)? = null,
    priceTotalText: String? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A given priceDetails takes precedence, so totalPrice and priceTotalText are then
        // ignored.
        if (priceDetails != null) {
            PriceDetailsView(details = priceDetails, style = titleTextStyle)
        } else {
            TotalPriceRow(total = totalPrice, style = titleTextStyle, priceTotalText = priceTotalText)
        }
        // The button shows whenever a callback exists, even without a departure; in that case the
        // departure?.let in onClick makes a tap do nothing.
        if (addToCalendar != null) {
            TertiaryButton(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.common_addToCalendar),
                onClick = {
                    departure?.let { addToCalendar(departure) }
                },
                {
                    // The calendar icon is passed as the button's last argument;
                    // contentDescription is null so accessibility services skip it and rely on the
                    // button text.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_calendar),
                        contentDescription = null,
                    )
                }
            )
        }
    }
}
