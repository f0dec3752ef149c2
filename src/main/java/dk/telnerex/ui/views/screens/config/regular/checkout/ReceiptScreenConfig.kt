/*
 * Defines the receipt destination: it fades in and out, shows a top bar with no navigation button
 * and hides the bottom bar. When composed, it sets two navigation triggers, gets a
 * ReceiptViewModel from Hilt and gives ReceiptScreen lambdas for each route it can leave by.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.telnerex.extensions.setNavTrigger
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.booking.receipt.ReceiptScreen
import dk.telnerex.ui.views.screens.booking.receipt.ReceiptViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object ReceiptScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.Receipt,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    topBarConfiguration = defaultTopBarConfig.copy(
        navigationButton = NavigationButton.None
    ),
    bottomBarConfiguration = BottomBarConfiguration.hidden
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // Handle nav triggers
        navController.setNavTrigger(key = "ReloadTicketDetails")
        // This trigger names the Tickets route as its back stack target, while the one above
        // passes no route.
        navController.setNavTrigger(key = "ReloadTicketList", backStackRoute = ScreenRoute.Tickets.route)

        // hiltViewModel() is scoped to this back stack entry, so the view model lives as long as
        // the receipt entry does.
        val viewModel: ReceiptViewModel = hiltViewModel()
        // Going to Tickets pops up to Departures without removing it, so back leads to Departures.
        // Going to SaleOnBoard removes Receipt itself, so back skips the receipt.
        ReceiptScreen(
            viewModel = viewModel,
            popBackStack = { navController.popBackStack() },
            navigateToTicketsList = { navController.navigate(route = ScreenRoute.Tickets.route) { popUpTo(route = ScreenRoute.Departures.route) } },
            navigateToSignup = { navController.navigate(ScreenRoute.Signup.route) },
            navigateToSaleOnBoard = { navController.navigate(ScreenRoute.SaleOnBoard.route) { popUpTo(ScreenRoute.Receipt.route) { inclusive = true } } }
        )
    }
}
