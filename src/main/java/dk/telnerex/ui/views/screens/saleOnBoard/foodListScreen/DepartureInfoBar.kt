/*
 * Shows the selected departure in a full-width white bar above the menu, and draws nothing when
 * the departure is null.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.screens.booking.departures.rows.departure.DepartureInfoSection

/**
 * The departure the order is for, above the menu; nothing without one.
 */
@Composable
fun DepartureInfoBar(departure: IDepartureInfo?) {
    departure ?: return
    Box(Modifier.fillMaxWidth().background(AppColor.white).padding(16.dp)) {
        // Arrows and extra info text are turned off here, leaving only the departure details.
        DepartureInfoSection(departure = departure, showExtraInfoText = false, showArrows = false)
    }
}
