/*
 * Shared base configuration for the checkout screens. It fixes horizontal slide animations, a
 * hidden bottom bar and sticky top bar support, and it passes only the route, top bar, deep links
 * and arguments on to DepartureCheckoutBaseScreenConfig. A subclass such as FoodScreenConfig puts
 * CheckoutStickyTopBar in its sticky top bar slot, so the section indicator follows whichever
 * checkout destination is current.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.booking.checkout.CheckoutViewModel
import dk.telnerex.ui.views.screens.booking.shared.CheckoutTopBar
import dk.telnerex.ui.views.screens.config.ScreenRoute

/**
 * Every checkout screen slides in and out horizontally, hides the bottom bar and has a sticky top
 * bar. Only the route, top bar, deep links and arguments differ per screen.
 */
abstract class CheckoutBaseScreenConfig(
    screenRoute: ScreenRoute,
    topBarConfiguration: TopBarConfiguration = TopBarConfiguration(false),
    deepLinks: List<NavDeepLink> = emptyList(),
    arguments: List<NamedNavArgument> = emptyList(),
) : DepartureCheckoutBaseScreenConfig(
    screenRoute = screenRoute,
    supportsStickyTopBar = true,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = topBarConfiguration,
    bottomBarConfiguration = BottomBarConfiguration.hidden,
    deepLinks = deepLinks,
    arguments = arguments,
) {

    /**
     * Links navigation to the section indicator: the current back stack route drives
     * CheckoutViewModel, and the view model's state drives CheckoutTopBar.
     */
    @Composable
    fun CheckoutStickyTopBar(navController: NavHostController) {
        // Hilt supplies this from the current view model store owner, so whether the instance is
        // shared across checkout screens depends on that owner.
        val viewModel: CheckoutViewModel = hiltViewModel()

        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentRoute = navBackStackEntry?.destination?.route

        // The effect is keyed on the route, so setup and updateCurrentSection run again each time
        // the destination changes. While the route is null, nothing runs and the last collected
        // state stays on screen.
        LaunchedEffect(currentRoute) {
            currentRoute?.let {
                viewModel.setup()
                viewModel.updateCurrentSection(it)
            }
        }

        val state by viewModel.viewState.collectAsState()

        // Recomposes on every viewState emission and passes the full section list along with the
        // active section.
        CheckoutTopBar(state.checkoutSections, state.activeSection)
    }
}
