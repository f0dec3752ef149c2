/*
 * Configures the commuter agreement details screen. It is a full screen that slides in and out
 * horizontally, with a back button, a profile button and a hidden bottom bar. Its content shows
 * the details screen and turns that screen's callbacks into navigation to commuter departures, to
 * one ticket's details, or to the agreement's ticket history. navRoute builds the entry route for
 * one agreement id.
 */
package dk.telnerex.ui.views.screens.config.regular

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
import dk.telnerex.ui.views.screens.agreements.commuter.details.CommuterDetailsScreen
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.agreements.ticketDetailsRoute
import dk.telnerex.ui.views.screens.main.MainViewModel

object CommuterDetailsScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.CommuterDetails,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = TopBarConfiguration(
        title = R.string.agreements_tab_commuter,
        navigationButton = NavigationButton.Back,
        buttons = listOf(TopBarButtonType.Profile)
    ),
    bottomBarConfiguration = BottomBarConfiguration.hidden,
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // Ticket details are always opened with the site from CommuterManager.forceBornholm,
        // through ticketDetailsRoute, which encodes id and phone and fixes isHistory to false. The
        // history route takes commuterId and commuterAgreementId from the object passed to the
        // callback and fills both placeholders.
        CommuterDetailsScreen(
            viewModel = hiltViewModel(),
            navigateToOrderTicket = { navController.navigate(ScreenRoute.DeparturesCommuter.route) },
            navigateToTicketDetails = { id, phone ->
                navController.navigate(ticketDetailsRoute(id, phone, CommuterManager.forceBornholm))
            },
            navigateToTicketHistory = {
                navController.navigate(
                    ScreenRoute.CommuterTicketHistory.route.replace("{commuterId}", it.commuterId)
                        .replace("{commuterAgreementId}", it.commuterAgreementId)
                )
            }
        )
    }

    /**
     * Fills {id} with the agreement id exactly as given; no Uri.encode is applied, unlike the
     * ticket routes.
     */
    fun navRoute(commuterAgreementId: String): String = screenRoute.route.replace("{id}", commuterAgreementId)
}
