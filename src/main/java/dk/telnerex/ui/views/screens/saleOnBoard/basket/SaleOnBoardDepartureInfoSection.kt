/*
 * Renders a titled card summarising one departure for the sale-on-board basket: a bold title above
 * a white, bordered, rounded box holding the departure date and the shared departure-details
 * section. It is a stateless composable, so everything it shows comes from the passed title and
 * departure.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.telnerex.extensions.toFormatWithFullMonth
import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.screens.booking.departures.rows.departure.DepartureInfoSection

@Composable
fun SaleOnBoardDepartureInfoSection(
    departure: IDepartureInfo,
    title: String
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title, modifier = Modifier.padding(bottom = 16.dp),
            style = paragraphBold
        )
        // Background and border use the same themeShapes.medium, so fill and outline share one
        // corner shape; padding comes after both, so it insets the content inside the border
        // rather than growing the outline.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    AppColor.white,
                    themeShapes.medium
                )
                .border(1.dp, AppColor.grey5, themeShapes.medium)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shows the date with a full month name, spaced 16.dp from the details below, matching
            // the title's gap.
            Text(
                text = departure.date.toFormatWithFullMonth(),
                modifier = Modifier.padding(bottom = 16.dp), style = sub
            )
            // Reuses the booking screen's departure section with both showExtraInfoText and
            // showArrows false.
            DepartureInfoSection(
                departure = departure, showExtraInfoText = false, showArrows = false
            )
        }
    }
}
