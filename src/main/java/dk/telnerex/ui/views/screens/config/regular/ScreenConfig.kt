package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavHostController
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.main.MainViewModel

/**
 * A regular (full screen) destination. The pop animations default to the enter and exit ones.
 */
abstract class ScreenConfig(
    val screenRoute: ScreenRoute,
    val enterAnimation: ScreenEnterAnimation,
    val exitAnimation: ScreenExitAnimation,
    val topBarConfiguration: TopBarConfiguration = defaultTopBarConfig,
    val bottomBarConfiguration: BottomBarConfiguration = defaultBottomNavConfig,
    val deepLinks: List<NavDeepLink> = emptyList(),
    val arguments: List<NamedNavArgument> = emptyList(),
    val popEnterAnimation: ScreenEnterAnimation? = null,
    val popExitAnimation: ScreenExitAnimation? = null,
    val supportsStickyTopBar: Boolean = false
) {
    /**
     * @param stickyTopBar hands the host a bar to show under the top bar while this screen is shown.
     */
    @Composable
    abstract fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    )

    companion object {
        val defaultTopBarConfig = TopBarConfiguration()
        val defaultBottomNavConfig = BottomBarConfiguration()
    }
}
