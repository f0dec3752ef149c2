/*
 * Draws the time line of one departure: departure time, route type icon and arrival time in one
 * row, then the harbour names on one line, then an optional route type description. It reads only
 * the IDepartureInfo it is given and keeps no state.
 */
package dk.telnerex.ui.views.screens.booking.departures.rows.departure

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.toFormatTime
import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.sub

/**
 * Departure and arrival time with the route type icon between them, the harbours below and, with
 * showExtraInfoText, how the route is travelled.
 */
@Composable
fun DepartureInfoSection(
    departure: IDepartureInfo,
    showExtraInfoText: Boolean = true,
    showArrows: Boolean = true
) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(departure.departureTime.toFormatTime(), style = h3Bold)
            // The arrows sit on both sides of the icon, padded towards the times. Without them,
            // the icon's 8 dp padding on each side is all that separates the two times.
            if (showArrows) Image(painterResource(R.drawable.icon_forward_arrows_three), null, Modifier.padding(start = 8.dp))
            Image(painterResource(departure.routeType.icon()), null, Modifier.padding(horizontal = 8.dp))
            if (showArrows) Image(painterResource(R.drawable.icon_forward_arrows_three), null, Modifier.padding(end = 8.dp))
            Text(departure.arrivalTime.toFormatTime(), style = h3Bold)
        }
        // maxLines 1 with an ellipsis keeps long harbour names from wrapping and pushing the row
        // taller.
        Text(
            "${departure.departureHarborName} - ${departure.arrivalHarborName}",
            Modifier.padding(top = 4.dp),
            color = AppColor.grey1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = sub
        )
        // supplementaryDescription yields a nullable string resource id. When it is null no line
        // is drawn, even with showExtraInfoText set.
        if (showExtraInfoText) departure.routeType.supplementaryDescription()?.let {
            Text(stringResource(it), color = AppColor.grey1, style = sub)
        }
    }
}
