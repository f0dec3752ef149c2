/*
 * Configures the developer navigation destination with horizontal slide animations and with both
 * the bottom navigation bar and the top bar hidden. Its content is the navigation screen, called
 * without a view model.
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
import dk.telnerex.ui.views.screens.developer.navigation.DeveloperNavigationScreen
import dk.telnerex.ui.views.screens.main.MainViewModel

/**
 * The bottom bar is built fresh rather than copied from the shared default, so its other fields
 * take BottomBarConfiguration's own defaults instead of the app-wide ones.
 */
object DeveloperNavigationScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.DeveloperNavigation,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    bottomBarConfiguration = BottomBarConfiguration(isBottomNavVisible = false),
    topBarConfiguration = TopBarConfiguration(isVisible = false)
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // This screen takes no arguments, so no view model is created at this level.
        DeveloperNavigationScreen()
    }
}
