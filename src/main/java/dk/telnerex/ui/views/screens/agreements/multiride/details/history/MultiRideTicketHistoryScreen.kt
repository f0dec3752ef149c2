/*
 * Renders the multi-ride ticket history. The composable collects the view model's state flow and
 * hands each snapshot to the shared agreement history content. It passes the tapped-ticket
 * callback through unchanged, inside a full-size grey backdrop whose content is aligned to the top
 * start.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.details.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.screens.agreements.common.AgreementTicketHistoryContent

@Composable
fun MultiRideTicketHistoryScreen(
    viewModel: MultiRideTicketHistoryViewModel,
    showTicketDetails: (String, String) -> Unit,
) {
    // Delegating through collectAsState makes this composable recompose whenever the view model
    // emits a new ViewState.
    val state by viewModel.viewState.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.grey6),
        contentAlignment = Alignment.TopStart,
    ) {
        Content(state, showTicketDetails)
    }
}

@Composable
private fun Content(state: MultiRideTicketHistoryViewModel.ViewState, showTicketDetails: (String, String) -> Unit) {
    // The multi-ride id is supplied to the shared content as its customerId.
    AgreementTicketHistoryContent(
        header = R.string.multiRide_ticketHistory_header,
        isLoading = state.isLoading,
        customerId = state.multiRideId,
        tickets = state.tickets,
        ticketCategoryType = state.ticketCategory,
        showTicketDetails = showTicketDetails,
    )
}
