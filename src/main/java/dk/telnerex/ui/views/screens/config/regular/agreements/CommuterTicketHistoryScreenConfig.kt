/*
 * Configures the commuter ticket history screen: its route, horizontal slide animations, a top bar
 * with the history title, a back button and a profile button, and a hidden bottom bar.
 * ContentComposable shows the history list and sends ticket taps to the ticket details route.
 * navRoute builds the route that opens this screen for one commuter agreement.
 */
package dk.telnerex.ui.views.screens.config.regular.agreements

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.managers.agreement.commuter.CommuterManager
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.agreements.commuter.history.CommuterTicketHistoryScreen
import dk.telnerex.ui.views.screens.agreements.commuter.history.CommuterTicketHistoryViewModel
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.config.regular.tickets.TicketDetailsScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object CommuterTicketHistoryScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.CommuterTicketHistory,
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
     * hiltViewModel scopes the view model to the current back stack entry, so it survives
     * recomposition and is cleared when this entry leaves the stack.
     */
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // Tapping a ticket opens its details as a history ticket, with the site taken from
        // CommuterManager.forceBornholm, where commuter agreements are.
        CommuterTicketHistoryScreen(
            hiltViewModel<CommuterTicketHistoryViewModel>()
        ) { reservationId, phone ->
            navController.navigate(
                TicketDetailsScreenConfig.navRoute(reservationId, phone, CommuterManager.forceBornholm, isHistory = true)
            )
        }
    }

    /**
     * Fills the route template by replacing each placeholder with its id; String.replace swaps
     * every occurrence and leaves the text as is when a placeholder is absent. For a template
     * ending in "{commuterId}/{commuterAgreementId}", navRoute("7", "42") would end in "7/42".
     */
    fun navRoute(commuterId: String, commuterAgreementId: String): String {
        return screenRoute.route
            .replace("{commuterId}", commuterId)
            .replace("{commuterAgreementId}", commuterAgreementId)
    }
}
