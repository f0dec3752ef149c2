/*
 * Shows the departures screen as a step of the commuter flow. The object fixes the route, fade
 * transitions, a top bar with the departures title and only a Profile button, and hides the bottom
 * navigation. Its content installs the commuter sticky top bar and obtains a DeparturesViewModel.
 * It then hands that view model to the shared DeparturesScreenConfig.ShowDeparturesScreen, which
 * draws the list. System back is redirected into a confirmation dialog whose confirm callback
 * calls abortCommuterFlow with the same view model and nav controller.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.booking.departures.DeparturesViewModel
import dk.telnerex.ui.views.screens.booking.shared.AbortCommuterFlowDialog
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.checkout.DepartureCheckoutBaseScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object DeparturesCommuterScreenConfig : DepartureCheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.DeparturesCommuter,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    topBarConfiguration = ScreenConfig.defaultTopBarConfig.copy(
        title = R.string.departuresScreen_title,
        buttons = listOf(TopBarButtonType.Profile)
    ),
    bottomBarConfiguration = BottomBarConfiguration(isBottomNavVisible = false)
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (content: @Composable () -> Unit) -> Unit
    ) {
        stickyTopBar {
            CommuterFlowStickyTopBar(navController)
        }

        // hiltViewModel scopes the instance to the current back stack entry, so the abort callback
        // and the shared screen both work on this one view model.
        val viewModel: DeparturesViewModel = hiltViewModel()

        val showAbortDialog = remember { mutableStateOf(false) }
        // BackHandler consumes system back while this screen is composed, so a back press only
        // raises the dialog flag instead of popping the route.
        BackHandler { showAbortDialog.value = true }
        AbortCommuterFlowDialog(showAbortDialog) {
            abortCommuterFlow(viewModel, navController)
        }

        DeparturesScreenConfig.ShowDeparturesScreen(viewModel, navController)
    }
}
