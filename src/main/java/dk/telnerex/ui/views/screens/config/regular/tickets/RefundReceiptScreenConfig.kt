/*
 * Registers the refund receipt screen with a fade in and out and with both the top and bottom bars
 * hidden. When composed, it sets a reload trigger for the tickets route, gets the receipt view
 * model from Hilt and renders the receipt with a close callback that pops back.
 */
package dk.telnerex.ui.views.screens.config.regular.tickets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.telnerex.extensions.setNavTrigger
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.tickets.refund.RefundReceiptScreen
import dk.telnerex.ui.views.screens.tickets.refund.RefundReceiptViewModel

/**
 * The top bar copies the shared default with only visibility switched off, so its other settings
 * still apply if it is shown again.
 */
object RefundReceiptScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.RefundReceipt,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    topBarConfiguration = defaultTopBarConfig.copy(isVisible = false),
    bottomBarConfiguration = BottomBarConfiguration.hidden
) {

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // Makes the ticket list reload when navigating back to it, wherever it is on the back stack
        LaunchedEffect(Unit) { navController.setNavTrigger("ReloadTicketList", ScreenRoute.Tickets.route) }

        // hiltViewModel scopes the view model to this back stack entry, so the same instance
        // survives recomposition while the receipt stays on the stack.
        val viewModel = hiltViewModel<RefundReceiptViewModel>()

        // Closing the receipt pops just this entry, which returns to whatever screen lies beneath
        // it.
        RefundReceiptScreen(viewModel) { navController.popBackStack() }
    }
}
