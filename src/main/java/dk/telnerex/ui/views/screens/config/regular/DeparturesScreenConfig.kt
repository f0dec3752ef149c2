/*
 * Configures the departures booking screen as a navigation destination with fade animations and a
 * top bar that shows the departures title and a Profile button. When composed, it gets a
 * DeparturesViewModel through Hilt and passes it to the departures screen. Each user action there
 * becomes a navigate call on the shared NavHostController. Results from other destinations come
 * back as state flows looked up by string key.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import dk.molslinien.R
import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.extensions.getNavTriggerAsStateFlow
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.booking.departures.DeparturesScreen
import dk.telnerex.ui.views.screens.booking.departures.DeparturesViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.RouteSelectorBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.TicketTypeBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.DepartureCheckoutBaseScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

/**
 * Extends DepartureCheckoutBaseScreenConfig, where promptForCargoDetails and defaultTopBarConfig
 * are reached from. The top bar copies defaultTopBarConfig and replaces only the title and the
 * button list, so every other default setting carries through.
 */
object DeparturesScreenConfig : DepartureCheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.Departures,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.departuresScreen_title,
        buttons = listOf(
            TopBarButtonType.Profile
        )
    )
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // hiltViewModel scopes the view model to the current back stack entry, so the same
        // instance survives recomposition while this destination stays on the back stack.
        val screenViewModel: DeparturesViewModel = hiltViewModel()
        ShowDeparturesScreen(screenViewModel, navController)
    }

    @Composable
    fun ShowDeparturesScreen(
        viewModel: DeparturesViewModel,
        navController: NavHostController,
    ) {
        // Sits ahead of DeparturesScreen and gets the same view model and controller, so
        // expiration handling shares state with the screen it guards.
        HandleDepartureExpiration(viewModel, navController)

        // The two string keys are how results from other destinations reach this screen, so they
        // must match the keys those destinations write. Route selector and ticket type routes are
        // built by their bottom sheet configs from the given arguments. The add-to-basket route
        // comes from the screen itself.
        DeparturesScreen(
            viewModel = viewModel,
            newOutboundDepartureAdded = navController.getNavTriggerAsStateFlow(key = "OutboundDepartureSelectedKey"),
            onRouteDirectionClick = { direction ->
                navController.navigate(RouteSelectorBottomSheetScreenConfig.navRoute(direction))
            },
            onTransportationTypeClick = {
                navController.navigate(ScreenRoute.TransportationSelector.route)
            },
            onCargoClick = { transportationId ->
                promptForCargoDetails(navController, transportationId)
            },
            cargoFlowCancelled = navController.getNavResultAsStateFlow("cargoFlowCancelled"),
            onPassengerCountClick = {
                navController.navigate(ScreenRoute.PassengerCountSelector.route)
            },
            onTruckSelectionClick = {
                navController.navigate(ScreenRoute.TrailerSelector.route)
            },
            onTransportProductSelectionClick = {
                navController.navigate(ScreenRoute.TransportProductSelector.route)
            },
            onTicketTypeClick = { departure, direction ->
                navController.navigate(
                    TicketTypeBottomSheetScreenConfig.navRoute(
                        departureId = departure.id,
                        direction = direction
                    )
                )
            },
            onAddToBasket = { route ->
                navController.navigate(route)
            }
        )
    }
}
