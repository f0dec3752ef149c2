/*
 * Binds ScreenRoute.TransportationSelector to a bottom sheet showing the transportation selector.
 * It also decides where the user goes after a choice: on to the cargo details sheet for that
 * transportation, or back off the stack. Both the close action and the no-details case end by
 * popping the back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.departures

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.booking.departures.selectTransportation.TransportationSelectorScreen
import dk.telnerex.ui.views.screens.booking.departures.selectTransportation.TransportationSelectorViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object TransportationSelectorBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.TransportationSelector
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // As with the other selector sheets, Hilt provides the view model from the current
        // ViewModelStoreOwner.
        val model: TransportationSelectorViewModel = hiltViewModel()
        TransportationSelectorScreen(
            viewModel = model,
            navigator = bottomSheetNavigator,
            onClosedClicked = { navController.popBackStack() },
            routeToCargoDetails = { shouldOpenCargoDetails, transportationId ->
                if (shouldOpenCargoDetails) {
                    // When the screen asks for cargo details, the route is built from the chosen
                    // transportationId with startedFromTransportation set to true, and that route
                    // is pushed on top of this sheet.
                    navController.navigate(
                        CargoDetailsBottomSheetScreenConfig.navRoute(
                            transportationId = transportationId,
                            startedFromTransportation = true
                        )
                    )
                } else {
                    // Without a cargo-details step, the selector simply closes by popping itself.
                    navController.popBackStack()
                }
            }
        )
    }
}
