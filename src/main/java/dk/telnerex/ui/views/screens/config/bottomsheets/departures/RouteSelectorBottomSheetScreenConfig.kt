/*
 * Registers the route selector bottom sheet under ScreenRoute.RouteSelector and builds the
 * concrete route that opens it. The content needs only the sheet navigator and a dismiss callback
 * that pops the back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.departures

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.model.booking.RouteDirection
import dk.telnerex.ui.views.screens.booking.departures.selectRoute.RouteSelectorScreen
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object RouteSelectorBottomSheetScreenConfig : BottomSheetScreenConfig.Default(ScreenRoute.RouteSelector) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        RouteSelectorScreen(
            bottomSheetNavigator,
            dismiss = { navController.popBackStack() }
        )
    }

    /**
     * Fills the {direction} placeholder with the enum constant's name, so a template a/{direction}
     * with a constant named X becomes a/X. A template without that placeholder comes back
     * unchanged.
     */
    fun navRoute(direction: RouteDirection): String = screenRoute.route
        .replace("{direction}", direction.name)
}
