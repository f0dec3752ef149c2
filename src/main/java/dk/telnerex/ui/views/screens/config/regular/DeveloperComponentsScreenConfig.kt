/*
 * Registers a developer components screen as a navigation destination that slides in and out
 * horizontally and hides both the top bar and the bottom navigation. Its content is
 * DeveloperComponentsScreen alone, and none of the provided view model, back stack entry,
 * controller or top bar hook is passed to it.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.developer.DeveloperComponentsScreen
import dk.telnerex.ui.views.screens.main.MainViewModel

/**
 * Both bars are switched off through configuration objects, so hiding them relies on the host
 * layout reading these flags.
 */
object DeveloperComponentsScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.DeveloperComponents,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = TopBarConfiguration(isVisible = false),
    bottomBarConfiguration = BottomBarConfiguration(isBottomNavVisible = false),
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        DeveloperComponentsScreen()
    }
}
