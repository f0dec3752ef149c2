/*
 * Shows a bottom sheet with the view model's departure and one tappable row per ticket type. Each
 * row shows the name, an optional description and a formatted price. The selected ticket gets a
 * thicker blue border. A tap hands the ticket and the proceed callback to viewModel.proceed. Until
 * the view state has a departure, only the sheet frame is drawn.
 */
package dk.telnerex.ui.views.screens.booking.ticketType

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.booking.departures.rows.departure.DepartureInfoSection

/**
 * The departure with its ticket types and their prices; picking one selects it and goes on.
 */
@Composable
fun TicketTypeTelnerexScreen(
    viewModel: TicketTypeTelnerexViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
    proceed: (String, Boolean) -> Unit
) {
    // collectAsState recomposes on each new view state, so the highlight follows selectedTicket.
    val viewState by viewModel.viewState.collectAsState()
    // Needed by price.formatted to build the price text.
    val context = LocalContext.current
    BottomSheetContainer(
        title = stringResource(R.string.ticketType_title),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator
    ) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // return@Column leaves only the column's content lambda, so a null departure gives an
            // empty sheet body instead of ending the whole screen.
            val departure = viewState.departure ?: return@Column
            DepartureInfoSection(departure)
            departure.tickets.forEach { ticket ->
                val selected = ticket == viewState.selectedTicket
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(themeShapes.medium)
                        .border(if (selected) 2.dp else 1.dp, if (selected) AppColor.brandBlue1 else AppColor.grey5, themeShapes.medium)
                        .clickable { viewModel.proceed(ticket, proceed) }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column the leftover width and keeps the price at
                    // the row's end.
                    Column(Modifier.weight(1f)) {
                        Text(ticket.name, style = paragraphBold)
                        // When description is null, the row shows only the name.
                        ticket.description?.let { Text(it, color = AppColor.grey1, style = sub) }
                    }
                    Text(ticket.price.formatted(context), style = h3Bold)
                }
            }
        }
    }
}
