/*
 * Shows the departures list as a step of the multi-ride booking flow, with a profile button in the
 * top bar, no bottom navigation and fade transitions. The content registers a multi-ride sticky
 * top bar, obtains a Hilt-provided DeparturesViewModel and routes system back presses to an abort
 * dialog. Rendering is delegated to DeparturesScreenConfig, and the same model is handed to both
 * the abort handler and the departures screen.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.booking.departures.DeparturesViewModel
import dk.telnerex.ui.views.screens.booking.shared.AbortMultiRideFlowDialog
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.regular.checkout.DepartureCheckoutBaseScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.molslinien.R

object DeparturesMultiRideScreenConfig : DepartureCheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.DeparturesMultiRide,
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
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        stickyTopBar { MultiRideFlowStickyTopBar(navController) }
        // The one model instance is shared by the abort callback and the departures screen below.
        val model = hiltViewModel<DeparturesViewModel>()

        // Back press asks for confirmation before leaving the multi-ride flow
        val dialogState = remember { mutableStateOf(false) }
        // BackHandler is enabled by default, so every back press here only raises the dialog
        // instead of popping the back stack.
        BackHandler { dialogState.value = true }
        AbortMultiRideFlowDialog(dialogState) { abortMultiRideFlow(model, navController) }

        // The regular departures screen is reused, so the flow-specific behaviour stays in this
        // config.
        DeparturesScreenConfig.ShowDeparturesScreen(model, navController)
    }
}
