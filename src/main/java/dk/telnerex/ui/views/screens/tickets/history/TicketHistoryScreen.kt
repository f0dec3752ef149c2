/*
 * Shows the bookings from TicketHistoryViewModel's view state as a scrolling list. The public
 * screen collects the state flow and hands each new state to the private content composable. That
 * composable draws one row per booking, then a loading indicator while loading. It shows an empty
 * message instead when loading has finished with no bookings. Tapping a row passes its reservation
 * id, phone and site to the caller, and each row reports its list index to the view model.
 */
package dk.telnerex.ui.views.screens.tickets.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.model.config.Site
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.screens.tickets.TicketRowView

@Composable
private fun TicketHistoryContent(
    state: TicketHistoryViewModel.ViewState,
    showDetails: (String, String, Site) -> Unit,
    ticketIndexShown: (Int) -> Unit,
) {

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.grey6),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 24.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {

        itemsIndexed(state.bookings) { index, booking ->
            TicketRowView(
                booking,
                null,
                {
                    showDetails(
                        booking.reservationId,
                        booking.phone,
                        booking.site
                    )
                },
                {},
                {},
                true,
                false
            )

            // The constant key runs this effect once each time the row enters composition, and
            // again if the row scrolls out of the lazy list and back in.
            LaunchedEffect(true) {
                ticketIndexShown(index)
            }
        }

        if (state.isLoading) {
            item { LoadingIndicator() }
        }

        // Checking isLoading keeps the empty message from appearing beside the loading indicator
        // while the first bookings are still being fetched.
        if (!state.isLoading && state.bookings.isEmpty()) {
            item { NoTicketsAvailable() }
        }
    }
}

@Composable
fun TicketHistoryScreen(
    viewModel: TicketHistoryViewModel,
    showTicketDetails: (String, String, Site) -> Unit,
) {
    // Each new state from the flow recomposes the content with the updated bookings and loading
    // flag.
    val state by viewModel.viewState.collectAsState()

    TicketHistoryContent(
        state,
        showDetails = showTicketDetails,
        ticketIndexShown = viewModel::ticketIndexShown
    )
}
