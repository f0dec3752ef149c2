/*
 * Registers the cargo details sheet with one boolean route argument telling which sheet opened it.
 * The screen reports a single flag, isDismissed. That flag together with the argument decides
 * whether a cancel result is posted and how far the back stack is popped.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.departures

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.extensions.setNavResult
import dk.telnerex.ui.views.screens.booking.departures.selectTransportation.CargoDetailsScreen
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

/**
 * Cancelled from the transportation sheet, that sheet shows again; cancelled from the departures,
 * they get "cargoFlowCancelled". Saved, both sheets close.
 */
object CargoDetailsBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.CargoDetails,
    arguments = listOf(navArgument("startedFromTransportation") { type = NavType.BoolType })
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // getBoolean gives false for a missing key, and == true maps missing arguments to false,
        // so any gap is read as started from the departures.
        val startedFromTransportation = navBackStackEntry.arguments?.getBoolean("startedFromTransportation") == true
        CargoDetailsScreen(hiltViewModel(), bottomSheetNavigator) { isDismissed ->
            if (isDismissed && !startedFromTransportation) navController.setNavResult("cargoFlowCancelled", true)
            // A cancel from either origin and a save from the departures pop just this sheet; a
            // save from the transportation sheet pops back through TransportationSelector
            // inclusive, closing both sheets.
            if (isDismissed || !startedFromTransportation) navController.popBackStack()
            else navController.popBackStack(ScreenRoute.TransportationSelector.route, true)
        }
    }

    // The boolean is written as "true" or "false", the text the BoolType argument parses back.
    fun navRoute(transportationId: String, startedFromTransportation: Boolean): String = screenRoute.route
        .replace("{id}", transportationId)
        .replace("{startedFromTransportation}", startedFromTransportation.toString())
}
