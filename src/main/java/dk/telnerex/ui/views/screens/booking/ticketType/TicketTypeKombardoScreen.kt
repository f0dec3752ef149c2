/*
 * Gives the Kombardo ticket-type sheet by reusing the Telnerex screen and view model unchanged.
 */
package dk.telnerex.ui.views.screens.booking.ticketType

import androidx.compose.runtime.Composable
import com.google.accompanist.navigation.material.BottomSheetNavigator

/**
 * Kombardo's ticket types are picked as Telnerex's are.
 */
typealias TicketTypeKombardoViewModel = TicketTypeTelnerexViewModel

/**
 * All four arguments are passed through in the same order.
 */
@Composable
fun TicketTypeKombardoScreen(
    viewModel: TicketTypeKombardoViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
    proceed: (String, Boolean) -> Unit
) = TicketTypeTelnerexScreen(viewModel, bottomSheetNavigator, dismiss, proceed)
