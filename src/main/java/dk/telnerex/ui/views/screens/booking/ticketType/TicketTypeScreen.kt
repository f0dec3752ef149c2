/*
 * Shows one of two ticket-type screens, chosen by Environment.isTelnerex(). The branch gets its
 * own Hilt view model type. The navigator and both callbacks are passed through unchanged.
 */
package dk.telnerex.ui.views.screens.booking.ticketType

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.core.Environment

@Composable
fun TicketTypeScreen(
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
    proceed: (String, Boolean) -> Unit
) {
    // Both branches take the same four arguments, so only the view model class and screen
    // composable differ.
    if (Environment.isTelnerex()) {
        val viewModel: TicketTypeTelnerexViewModel = hiltViewModel()
        TicketTypeTelnerexScreen(viewModel, bottomSheetNavigator, dismiss, proceed)
    } else {
        val viewModel: TicketTypeKombardoViewModel = hiltViewModel()
        TicketTypeKombardoScreen(viewModel, bottomSheetNavigator, dismiss, proceed)
    }
}
