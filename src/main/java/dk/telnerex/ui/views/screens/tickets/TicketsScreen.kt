package dk.telnerex.ui.views.screens.tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.config.Site
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.screens.tickets.history.LoadingIndicator
import dk.telnerex.ui.views.screens.tickets.history.NoTicketsAvailable

@Composable
fun TicketsScreen(
    viewModel: TicketsViewModel,
    navigateToTicketDetails: (ticketId: String, phone: String, site: Site) -> Unit,
    navigateToAddTicket: () -> Unit,
    navigateToBook: () -> Unit,
    navigateToHistory: () -> Unit,
    navigateToEarlyCheckIn: (reservationNumber: String, phone: String, site: Site) -> Unit,
    triggerReload: String?,
) {
    val state by viewModel.viewState.collectAsState()
    // A new trigger value (set by a receipt) reloads the list; the first load is the view model's own.
    LaunchedEffect(triggerReload) { if (triggerReload != null) viewModel.reload() }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(AppColor.grey6),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        items(state.bookings, key = { it.reservationId }) { booking ->
            TicketRowView(
                bookingHeader = booking,
                address = null,
                showDetails = { navigateToTicketDetails(booking.reservationId, booking.phone, booking.site) },
                startEarlyCheckIn = { navigateToEarlyCheckIn(booking.reservationId, booking.phone, booking.site) },
                showOnMap = {},
                isWalkingForEarlyCheckIn = false,
            )
        }
        if (state.bookings.isEmpty()) item {
            if (state.isLoading) LoadingIndicator() else NoTicketsAvailable()
        }
        if (!state.isLoading && state.bookings.isEmpty()) item {
            PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.button_orderTicket), navigateToBook)
        }
        item {
            SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.tickets_addExistingTicket), navigateToAddTicket)
        }
        item {
            SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.ticketsHistory_title), navigateToHistory)
        }
    }
}
