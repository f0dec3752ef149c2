/*
 * Configures the multi-ride ticket history screen with the same top bar, slide animations and
 * hidden bottom bar as the commuter history screen, differing only in route, screen and view
 * model. ContentComposable renders the history list and navigates to ticket details on a tap.
 * navRoute builds the route that opens this screen for one multi-ride agreement.
 */
package dk.telnerex.ui.views.screens.config.regular.agreements

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.agreements.multiride.details.history.MultiRideTicketHistoryScreen
import dk.telnerex.ui.views.screens.agreements.multiride.details.history.MultiRideTicketHistoryViewModel
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.config.regular.tickets.TicketDetailsScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object MultiRideTicketHistoryScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.MultiRideTicketHistory,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = TopBarConfiguration(
        title = R.string.ticketsHistory_title,
        navigationButton = NavigationButton.Back,
        buttons = listOf(
            TopBarButtonType.Profile
        )
    ),
    bottomBarConfiguration = BottomBarConfiguration.hidden,
) {
    /**
     * The view model comes from Hilt for the current back stack entry, so it is kept across
     * recomposition and released when the entry is popped.
     */
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // Ticket taps lead to the same details route as commuter history, as a history ticket with
        // MultiRideManager.forceMolsSite as the site.
        MultiRideTicketHistoryScreen(
            hiltViewModel<MultiRideTicketHistoryViewModel>()
        ) { reservationId, phone ->
            navController.navigate(
                TicketDetailsScreenConfig.navRoute(reservationId, phone, MultiRideManager.forceMolsSite, isHistory = true)
            )
        }
    }

    /**
     * Unlike the commuter route, this template takes a single "{id}" placeholder, and every
     * occurrence is replaced. A template "multiRide/{id}" with id "5" gives "multiRide/5", and a
     * template without the placeholder comes back unchanged.
     */
    fun navRoute(multiRideId: String): String {
        return screenRoute.route.replace("{id}", multiRideId)
    }
}
