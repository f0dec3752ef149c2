/*
 * Registers the ticket history screen with a horizontal slide and a top bar built from the shared
 * default, holding a history title, a back button and one profile button; the bottom bar keeps the
 * ScreenConfig default. When composed, it gets the history view model from Hilt and renders the
 * list, and choosing a ticket pushes the details route.
 */
package dk.telnerex.ui.views.screens.config.regular.tickets

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.tickets.history.TicketHistoryScreen
import dk.telnerex.ui.views.screens.tickets.history.TicketHistoryViewModel

object TicketHistoryScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.TicketHistory,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.ticketsHistory_title,
        navigationButton = NavigationButton.Back,
        buttons = listOf(
            TopBarButtonType.Profile
        )
    ),
) {

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // The view model is scoped to this back stack entry, so it stays the same while details
        // screens are pushed on top and is reused when the user returns.
        val viewModel = hiltViewModel<TicketHistoryViewModel>()

        // The id, phone and site from the selected ticket go into
        // TicketDetailsScreenConfig.navRoute, which also receives a fixed true that navRoute alone
        // interprets. Navigating pushes rather than replaces, so going back from the details
        // screen lands here again.
        TicketHistoryScreen(viewModel) { id, phone, site ->
            navController.navigate(TicketDetailsScreenConfig.navRoute(id, phone, site, true))
        }
    }
}
