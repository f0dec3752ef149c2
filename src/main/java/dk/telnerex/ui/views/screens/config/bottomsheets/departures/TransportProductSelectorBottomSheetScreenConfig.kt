/*
 * Declares the transport product selection sheet. It binds ScreenRoute.TransportProductSelector to
 * a Default bottom-sheet config and shows TransportProductSelectorScreen, backed by a
 * Hilt-provided view model, as the sheet's content.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.departures

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.booking.departures.selectTransportationProducts.TransportProductSelectorScreen
import dk.telnerex.ui.views.screens.booking.departures.selectTransportationProducts.TransportProductSelectorViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

/**
 * Only the route and the content differ from the Default base; everything else is inherited.
 */
object TransportProductSelectorBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.TransportProductSelector
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // The view model is resolved by hiltViewModel from the current ViewModelStoreOwner, so it
        // survives recomposition.
        val model: TransportProductSelectorViewModel = hiltViewModel()
        // Closing the sheet pops it off the nav controller's back stack, and the sheet navigator
        // is handed to the screen as is.
        TransportProductSelectorScreen(
            viewModel = model,
            navigator = bottomSheetNavigator,
            onClosedClicked = { navController.popBackStack() }
        )
    }
}
