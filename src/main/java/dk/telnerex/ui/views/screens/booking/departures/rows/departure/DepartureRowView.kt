/*
 * Draws one tappable departure card. Its outline and its ticket line come from the selection
 * state, and its price comes from the selected ticket or the departure itself. The times and
 * harbours are delegated to DepartureInfoSection, and the price block to DeparturePriceSection. A
 * tap hands the departure back through departureSelected.
 */
package dk.telnerex.ui.views.screens.booking.departures.rows.departure

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureTicket
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes

/**
 * One departure of the list. The selected departure is outlined and shows the picked ticket and
 * its price; a sold out or cancelled departure can't be picked. Choosing a departure for sale on
 * board needs no price.
 */
@Composable
fun DepartureRowView(
    modifier: Modifier = Modifier,
    departure: Departure,
    isSelected: Boolean = false,
    itemsEnabled: Boolean = true,
    selectedDepartureTicket: DepartureTicket? = null,
    departureSelected: (Departure) -> Unit,
    inSelectForSaleOnBoardMode: Boolean = false
) {
    // A departure is unavailable when it is sold out or cancelled. Clicks need both this and
    // itemsEnabled.
    val available = !departure.soldOut && !departure.cancelled
    // A ticket only counts on the selected row. An unselected row that is given a ticket still
    // shows the departure price and no ticket name.
    val ticket = selectedDepartureTicket?.takeIf { isSelected }
    Column(
        modifier
            .fillMaxWidth()
            .clip(themeShapes.medium)
            .background(AppColor.white)
            .border(if (isSelected) 2.dp else 0.dp, if (isSelected) AppColor.brandBlue1 else AppColor.white, themeShapes.medium)
            .clickable(enabled = itemsEnabled && available) { departureSelected(departure) }
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) { DepartureInfoSection(departure) }
            // The ticket price wins over the departure price. When both are null, no price section
            // is drawn.
            val price = ticket?.price ?: departure.price
            // In sale-on-board mode the price block is hidden even when a price exists.
            if (!inSelectForSaleOnBoardMode && price != null) {
                DeparturePriceSection(price, departure.soldOut, departure.cancelled, departure.soldOutReason != null, !itemsEnabled)
            }
        }
        // listOfNotNull drops missing texts. Bold is used only for the first line when a ticket
        // exists, which makes that line the ticket name. Example: no ticket, with a description
        // and promo info, gives two lines in sub style.
        listOfNotNull(ticket?.name, departure.description, departure.promoInfo).forEachIndexed { index, text ->
            Text(text, Modifier.padding(top = 4.dp, end = 16.dp), color = AppColor.grey1, style = if (index == 0 && ticket != null) subBold else sub)
        }
    }
}
