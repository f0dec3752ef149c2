/*
 * Configures the departures screen shown when a return trip is added from the booking summary. It
 * copies the shared default top bar with the departures title, hides bottom navigation, and
 * declares a boolean route argument. Its content first registers the single-return sticky bar and
 * then draws the departures screen that DeparturesScreenConfig provides.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import dk.molslinien.R
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.booking.departures.DeparturesViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.checkout.DepartureCheckoutBaseScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

/**
 * The departures of the return trip that is added from the booking summary.
 */
object DeparturesSingleReturnScreenConfig : DepartureCheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.DeparturesSingleReturn,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = defaultTopBarConfig.copy(title = R.string.departuresScreen_title),
    bottomBarConfiguration = BottomBarConfiguration(isBottomNavVisible = false),
    arguments = listOf(navArgument("isAddingReturnFromBookingSummary") { type = NavType.BoolType }),
) {
    // The Boolean is written as "true" or "false", which the NavType.BoolType argument parses back
    // when the destination reads it.
    fun navRoute(isAddingReturnFromBookingSummary: Boolean): String =
        screenRoute.route.replace("{isAddingReturnFromBookingSummary}", isAddingReturnFromBookingSummary.toString())

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // The host shows this bar under the top bar while the screen is shown;
        // SingleReturnFlowStickyTopBar gets the controller so it can navigate itself.
        stickyTopBar { SingleReturnFlowStickyTopBar(navController) }
        // The departures UI belongs to DeparturesScreenConfig; it gets a DeparturesViewModel that
        // hiltViewModel scopes to this back stack entry.
        DeparturesScreenConfig.ShowDeparturesScreen(hiltViewModel<DeparturesViewModel>(), navController)
    }
}
