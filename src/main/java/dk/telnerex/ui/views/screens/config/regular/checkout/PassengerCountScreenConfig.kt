/*
 * Sets up the passenger-count checkout step by binding the PassengerCount route to a back-button
 * top bar and building its content. The content gets one Hilt view model and passes it to both the
 * departure-expiration handler and PassengerCountScreen. It fills the sticky top bar slot with the
 * checkout and flow-specific bars, and turns the screen's callbacks into NavHostController
 * navigations.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.booking.passengers.count.PassengerCountScreen
import dk.telnerex.ui.views.screens.booking.passengers.count.PassengerCountViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.CheckoutDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object PassengerCountScreenConfig : CheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.PassengerCount,
    topBarConfiguration = ScreenConfig.defaultTopBarConfig.copy(
        title = R.string.passengers_title,
        navigationButton = NavigationButton.Back
    )
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (content: @Composable () -> Unit) -> Unit
    ) {
        // The same instance serves the expiration handler and the screen, so both work on one
        // object.
        val viewModel = hiltViewModel<PassengerCountViewModel>()

        HandleDepartureExpiration(
            expirableDepartures = viewModel,
            navController = navController
        )

        // All five bars go into one sticky slot in this order, each with the same controller.
        stickyTopBar {
            CheckoutStickyTopBar(
                navController = navController
            )
            EditFlowStickyTopBar(
                navController = navController
            )
            SingleReturnFlowStickyTopBar(
                navController = navController
            )
            MultiRideFlowStickyTopBar(
                navController = navController
            )
            CommuterFlowStickyTopBar(
                navController = navController
            )
        }

        // showRoute navigates to whatever route the screen supplies, while showDetails opens the
        // checkout details bottom sheet for the passenger ticket section.
        PassengerCountScreen(
            model = viewModel,
            showRoute = {
                navController.navigate(it)
            },
            showDetails = {
                navController.navigate(
                    CheckoutDetailsBottomSheetScreenConfig.navRoute(
                        TicketSection.Passenger
                    )
                )
            },
            showHelp = {
                navController.navigate(ScreenRoute.PassengerHelp.route)
            }
        )
    }
}
