/*
 * Declares the early check-in add-ons bottom sheet, which reuses the simple-change add-ons screen
 * and its view model. The config passes the DragToDismissAndBackAction blocked-dismiss type. Both
 * of the screen's exit callbacks leave through dismissPopBlockingSheets rather than a plain
 * popBackStack, so proceeding and dismissing end the same way on the navigation side.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.booking.simpleChange.addons.SimpleChangeAddonsScreen
import dk.telnerex.ui.views.screens.booking.simpleChange.addons.SimpleChangeAddonsViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object EarlyCheckInAddonsBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.EarlyCheckInAddons,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismissAndBackAction,
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // The view model is scoped to this sheet's back stack entry, so its add-on state stays
        // until dismissPopBlockingSheets removes the entry.
        val model: SimpleChangeAddonsViewModel = hiltViewModel()
        // Both callbacks call dismissPopBlockingSheets. Proceeding therefore has the same effect
        // on navigation as closing.
        SimpleChangeAddonsScreen(
            viewModel = model,
            bottomSheetNavigator = bottomSheetNavigator,
            proceed = {
                dismissPopBlockingSheets(navController)
            },
            dismiss = {
                dismissPopBlockingSheets(navController)
            }
        )
    }
}
