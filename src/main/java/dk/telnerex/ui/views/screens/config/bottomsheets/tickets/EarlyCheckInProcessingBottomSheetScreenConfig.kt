/*
 * Shows the early check-in processing screen as a bottom sheet that blocks both drag-to-dismiss
 * and the back action, so only the screen's own callbacks close it. Both callbacks close the sheet
 * through dismissPopBlockingSheets. Proceeding first sets the "ReloadTicketDetails" and
 * "ReloadTicketList" triggers on the ticket details and ticket list back-stack routes, then pops
 * with the early check-in route and true.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.tickets

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.setNavTrigger
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.tickets.earlyCheckIn.processing.EarlyCheckInProcessingScreen
import dk.telnerex.ui.views.screens.tickets.earlyCheckIn.processing.EarlyCheckInProcessingViewModel

/** Bottom sheet of early check in processing screen. */
object EarlyCheckInProcessingBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.EarlyCheckInProcessing,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismissAndBackAction
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        val vm: EarlyCheckInProcessingViewModel = hiltViewModel()

        // Plain dismiss passes only the controller, so it skips the triggers and the early
        // check-in route that the proceed path gives to dismissPopBlockingSheets.
        EarlyCheckInProcessingScreen(
            viewModel = vm,
            bottomSheetNavigator = bottomSheetNavigator,
            dismiss = { dismissPopBlockingSheets(navController) },
            proceed = {
                navController.setNavTrigger(key = "ReloadTicketDetails", backStackRoute = ScreenRoute.TicketDetails.route)
                navController.setNavTrigger(key = "ReloadTicketList", backStackRoute = ScreenRoute.Tickets.route)
                dismissPopBlockingSheets(navController, ScreenRoute.EarlyCheckIn.route, true)
            }
        )
    }
}
