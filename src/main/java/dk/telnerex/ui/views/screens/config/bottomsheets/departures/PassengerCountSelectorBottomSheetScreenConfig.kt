/*
 * Registers the passenger-count bottom sheet under ScreenRoute.PassengerCountSelector. When the
 * navigator shows it, ContentComposable gets a Hilt view model and renders
 * PassengerCountSelectorScreen with the sheet navigator and a close callback that pops the back
 * stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.departures

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.booking.departures.selectPassengers.PassengerCountSelectorScreen
import dk.telnerex.ui.views.screens.booking.departures.selectPassengers.PassengerCountSelectorViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object PassengerCountSelectorBottomSheetScreenConfig : BottomSheetScreenConfig.Default(ScreenRoute.PassengerCountSelector) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // hiltViewModel takes the current ViewModelStoreOwner, which inside a navigation
        // destination is this back stack entry, so the model lasts until the sheet is popped.
        val model = hiltViewModel<PassengerCountSelectorViewModel>()
        PassengerCountSelectorScreen(
            model,
            bottomSheetNavigator,
            onClose = { navController.popBackStack() }
        )
    }
}
