/*
 * Builds the checkout passengers screen: its route carries a `{direction}` placeholder, and its
 * top bar copies the default one with the passengers title and a back button. The composable gets
 * a `PassengersViewModel` from Hilt and passes it to both the departure-expiry handler and
 * `PassengersScreen`. It reads the `SelectedNationality` result flow and leaves the screen if that
 * flow is absent. It then supplies the sticky top bars and wires each callback of the screen to a
 * navigation call.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.screens.booking.passengers.PassengersScreen
import dk.telnerex.ui.views.screens.booking.passengers.PassengersViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.CheckoutDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.CheckoutPassengerCreateScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.CheckoutPassengerEditScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import java.util.Locale

object PassengersScreenConfig : CheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.Passengers,
    topBarConfiguration = ScreenConfig.defaultTopBarConfig.copy(
        title = R.string.passengers_title,
        navigationButton = NavigationButton.Back,
    ),
) {

    /**
     * Fills the direction segment with the enum constant's declared name, unchanged in case; a
     * route without the `{direction}` placeholder comes back as it is.
     */
    fun navRoute(departureDirection: DepartureDirection): String {
        return screenRoute.route.replace("{direction}", departureDirection.name)
    }

    @Suppress("LongMethod")
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // The one view model instance is used both for expiry handling and as the screen's state,
        // so the two see the same departures.
        val viewModel: PassengersViewModel = hiltViewModel()
        // Runs before the nationality check, so expiry handling is set up even on a pass that ends
        // by popping back.
        HandleDepartureExpiration(expirableDepartures = viewModel, navController = navController)

        // Without the nationality result flow the screen cannot work, so leave it
        val nationalityState =
            navController.getNavResultAsStateFlow<Locale>("SelectedNationality")
        // Returning early means neither the sticky top bars nor `PassengersScreen` are composed on
        // this pass.
        if (nationalityState == null) {
            navController.popBackStack()
            return
        }

        // All five flow-specific bars are emitted in this order inside one sticky slot.
        stickyTopBar {
            CheckoutStickyTopBar(navController = navController)
            EditFlowStickyTopBar(navController = navController)
            SingleReturnFlowStickyTopBar(navController = navController)
            MultiRideFlowStickyTopBar(navController = navController)
            CommuterFlowStickyTopBar(navController = navController)
        }

        // Every callback here only navigates; `proceed` receives a finished route string, while
        // `nationalityStateFlow` hands over the flow read above and
        // `navigateToNationalitySelection` opens the picker.
        PassengersScreen(
            viewModel = viewModel,
            proceed = { navRoute: String -> navController.navigate(navRoute) },
            showTicketDetails = {
                navController.navigate(CheckoutDetailsBottomSheetScreenConfig.navRoute(TicketSection.Passenger))
            },
            navigateToCreate = { direction: DepartureDirection, showNationalitySheet: Boolean, site: Site ->
                navController.navigate(
                    CheckoutPassengerCreateScreenConfig.navRoute(
                        direction,
                        showNationalitySheet,
                        site
                    )
                )
            },
            navigateToEdit = { passengerId: String, direction: DepartureDirection, site: Site ->
                navController.navigate(
                    CheckoutPassengerEditScreenConfig.navRoute(
                        passengerLocalId = passengerId,
                        direction = direction,
                        site = site
                    )
                )
            },
            showHelp = { navController.navigate(ScreenRoute.PassengerHelp.route) },
            nationalityStateFlow = nationalityState,
            navigateToNationalitySelection = { navController.navigate(ScreenRoute.NationalitySelection.route) },
        )
    }
}
