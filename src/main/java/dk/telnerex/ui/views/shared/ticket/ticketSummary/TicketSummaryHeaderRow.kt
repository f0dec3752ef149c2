/*
 * Lays out a ticket summary header row with the title on the left and, when a reservation number
 * is given, a grey reservation label at the right end, all vertically centred.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.sub

@Composable
fun TicketSummaryHeaderRow(
    modifier: Modifier = Modifier,
    title: String,
    reservationNumber: String? = null
) {
    Row(
        modifier = modifier.padding(
            start = 8.dp,
            top = 16.dp,
            end = 8.dp,
            bottom = 14.dp,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title only the space left after the label is measured, which pushes
        // the label to the row's end and keeps it from being squeezed by a long title.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = h3Bold,
        )

        // Without a reservation number the title fills the whole row.
        if (reservationNumber != null) {
            // The number is inserted as the format argument of the ticketSummary_resNr string.
            Text(
                text = stringResource(R.string.ticketSummary_resNr, reservationNumber),
                color = AppColor.grey1,
                style = sub,
            )
        }
    }
}
