/*
 * Shows one commuter agreement's details after the view model has loaded it: a loading state while
 * the agreement is null, then a scrolling list with the agreement card and its active tickets. The
 * public screen collects the agreement state and hands callbacks to a private Content composable.
 * Ordering a ticket goes through the view model's startCommuterBooking with the agreement and the
 * navigation callback, while ticket details and history navigate directly.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.screens.agreements.common.agreementActiveTicketsSection
import dk.telnerex.ui.views.screens.agreements.commuter.overview.CommuterCardView

@Composable
fun CommuterDetailsScreen(
    viewModel: CommuterDetailsViewModel,
    navigateToOrderTicket: () -> Unit,
    navigateToTicketDetails: (id: String, ticketUrl: String) -> Unit,
    navigateToTicketHistory: (agreement: CommuterAgreement) -> Unit
) {
    // collectAsState recomposes the screen each time the view model's agreement state changes, and
    // null stands for not yet loaded.
    val agreement by viewModel.agreement.collectAsState()

    // UI
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.grey6)
    ) {
        LoadingComponent(isLoading = agreement == null) {
            // The let gives Content a non-null agreement, since the loading flag alone does not
            // narrow the type.
            agreement?.let {
                // Ordering is sent through startCommuterBooking, which gets both the agreement and
                // navigateToOrderTicket.
                Content(
                    agreement = it,
                    navigateToOrderTicket = { viewModel.startCommuterBooking(it, navigateToOrderTicket) },
                    navigateToTicketDetails = navigateToTicketDetails,
                    navigateToTicketHistory = navigateToTicketHistory
                )
            }
        }
    }
}

// UI
@Composable
private fun Content(
    agreement: CommuterAgreement,
    navigateToOrderTicket: (agreement: CommuterAgreement) -> Unit,
    navigateToTicketDetails: (id: String, ticketUrl: String) -> Unit,
    navigateToTicketHistory: (agreement: CommuterAgreement) -> Unit
) {
    LazyColumn(
        contentPadding = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 46.dp)
    ) {
        item {
            CommuterCardView(agreement, null, navigateToOrderTicket)
        }
        // The ticket section follows the card in the same list, and its history action always
        // opens history for this agreement.
        agreementActiveTicketsSection(
            headerTitle = R.string.commuter_tickets_title,
            emptyDescription = R.string.commuter_details_emptyTickets,
            ticketCategoryType = TicketCategoryType.Commuter,
            items = agreement.activeTickets,
            showTicketDetails = navigateToTicketDetails,
            showHistory = { navigateToTicketHistory(agreement) }
        )
    }
}
