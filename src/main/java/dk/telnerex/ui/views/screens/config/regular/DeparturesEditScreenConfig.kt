/*
 * Shows the departures screen as a step of the edit flow, with the same route-level setup as the
 * commuter variant: fade transitions, the departures title, a lone Profile button and no bottom
 * navigation. Its content swaps in EditFlowStickyTopBar and AbortEditFlowDialog, whose confirm
 * callback runs abortEditFlow. The list itself comes from
 * DeparturesScreenConfig.ShowDeparturesScreen, fed the same DeparturesViewModel.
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
import dk.telnerex.ui.views.screens.booking.shared.AbortEditFlowDialog
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.checkout.DepartureCheckoutBaseScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object DeparturesEditScreenConfig : DepartureCheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.DeparturesEdit,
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
            EditFlowStickyTopBar(navController)
        }

        val viewModel: DeparturesViewModel = hiltViewModel()

        // remember keeps the dialog flag across recompositions only; it is not saved, so after the
        // activity is recreated the dialog starts closed.
        val showAbortDialog = remember { mutableStateOf(false) }
        // Back presses are consumed here and only set the flag, so the back gesture leads to the
        // abort dialog rather than a direct pop of this route.
        BackHandler { showAbortDialog.value = true }
        AbortEditFlowDialog(showAbortDialog) {
            abortEditFlow(viewModel, navController)
        }

        DeparturesScreenConfig.ShowDeparturesScreen(viewModel, navController)
    }
}
