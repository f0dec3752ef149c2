/*
 * Renders the commuter ticket history on a full-screen grey background. It collects the view
 * model's state and hands it to the shared agreement history content, recomposing on each
 * emission. Ticket taps are passed through unchanged to the showTicketDetails callback.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.screens.agreements.common.AgreementTicketHistoryContent

@Composable
fun CommuterTicketHistoryScreen(
    viewModel: CommuterTicketHistoryViewModel,
    showTicketDetails: (tickedId: String, refundTicketId: String) -> Unit
) {
    val state = viewModel.viewState.collectAsState().value

    Box(modifier = Modifier.background(AppColor.grey6).fillMaxSize()) {
        Content(state, showTicketDetails)
    }
}

@Composable
private fun Content(
    state: CommuterTicketHistoryViewModel.ViewState,
    showTicketDetails: (tickedId: String, refundTicketId: String) -> Unit
) {
    // The agreement id is given as customerId, and tickets stay null until loading finishes or if
    // the fetch fails.
    AgreementTicketHistoryContent(header = R.string.commuter_ticketHistory_header,
        isLoading = state.isLoading,
        customerId = state.commuterAgreementId,
        tickets = state.tickets,
        ticketCategoryType = state.ticketCategoryType,
        showTicketDetails = showTicketDetails
    )
}
