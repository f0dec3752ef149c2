/*
 * Registers the developer input-components destination: it slides in and out horizontally, hides
 * the bottom navigation bar, and leaves the top bar at the base class's default. Its content gets
 * a Hilt view model and passes it to the screen.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.developer.inputs.DeveloperInputComponentsScreen
import dk.telnerex.ui.views.screens.developer.inputs.DeveloperInputComponentsViewModel
import dk.telnerex.ui.views.screens.main.MainViewModel

/**
 * Copying the shared default changes only the visibility and keeps its other bottom-bar settings.
 */
object DeveloperInputComponentsScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.DeveloperInputComponents,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    bottomBarConfiguration = ScreenConfig.defaultBottomNavConfig.copy(isBottomNavVisible = false)
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // hiltViewModel scopes the view model to the current back stack entry, so it survives
        // recomposition and is cleared when this destination leaves the stack.
        val viewModel: DeveloperInputComponentsViewModel = hiltViewModel()

        DeveloperInputComponentsScreen(viewModel)
    }
}
