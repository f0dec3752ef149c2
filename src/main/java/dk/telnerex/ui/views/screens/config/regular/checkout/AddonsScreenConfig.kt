/*
 * Defines the add-ons checkout step as a screen config, with a top bar titled from a string
 * resource and a back button. Its content fills the sticky top bar, gets an AddonsViewModel from
 * Hilt, watches for departure expiry and renders AddonsScreen with navigation callbacks. navRoute
 * turns the route template into a concrete route for one direction.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.booking.addons.AddonsScreen
import dk.telnerex.ui.views.screens.booking.addons.AddonsViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.CheckoutDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object AddonsScreenConfig: CheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.Addons,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.addons_title,
        navigationButton = NavigationButton.Back,
    )
) {

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // The five flow-specific bars are grouped into the one composable slot that stickyTopBar
        // accepts.
        stickyTopBar {
            CheckoutStickyTopBar(navController = navController)
            EditFlowStickyTopBar(navController = navController)
            SingleReturnFlowStickyTopBar(navController = navController)
            MultiRideFlowStickyTopBar(navController = navController)
            CommuterFlowStickyTopBar(navController = navController)
        }

        // hiltViewModel scopes the view model to the current back stack entry, so it survives
        // recomposition on this destination.
        val viewModel: AddonsViewModel = hiltViewModel()
        // The same view model serves as the expirable-departures source, and navController lets
        // expiry handling navigate away.
        HandleDepartureExpiration(expirableDepartures = viewModel, navController = navController)
        AddonsScreen(
            viewModel = viewModel,
            onAddAddon = { route ->
                navController.navigate(route = route)
            },
            onOpenCheckoutDetails = {
                navController.navigate(route = CheckoutDetailsBottomSheetScreenConfig.navRoute(section = TicketSection.Addons))
            }
        )
    }

    /**
     * Every {direction} placeholder is replaced with the direction's name; a template without one
     * is returned unchanged.
     */
    fun navRoute(departureDirection: DepartureDirection): String = screenRoute.route.replace("{direction}", departureDirection.name)
}
