/*
 * Shows the receipt at the end of the simple change flow as a bottom sheet. Each time the
 * composable runs, it first sets two navigation triggers, one of them tied to the tickets route.
 * It then builds the receipt screen with a Hilt ViewModel and closes it by popping the back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.setNavTrigger
import dk.telnerex.ui.views.screens.booking.simpleChange.receipt.SimpleChangeReceiptScreen
import dk.telnerex.ui.views.screens.booking.simpleChange.receipt.SimpleChangeReceiptViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object SimpleChangeReceiptScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.SimpleChangeReceipt
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // These calls sit directly in the composable body, so they run again on every
        // recomposition rather than once per visit. The first passes no route, while the second
        // names the tickets route.
        navController.setNavTrigger("ReloadTicketDetails")
        navController.setNavTrigger("ReloadTicketList", ScreenRoute.Tickets.route)

        val viewModel: SimpleChangeReceiptViewModel = hiltViewModel()
        // Closing pops only this sheet, and the triggers above have already been set by the time
        // it can be closed.
        SimpleChangeReceiptScreen(
            viewModel = viewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            onCloseRequest = { navController.popBackStack() }
        )
    }
}
