/*
 * Wires the booking summary screen into navigation, with a back-button top bar and a sticky top
 * bar holding the checkout, edit, multi-ride and commuter flow bars. It gets the summary view
 * model from Hilt and hands it to the departure-expiration handler. It then reads two navigation
 * results, the selected vehicle and the phone number code. If either result is missing, the screen
 * pops itself instead of rendering. Otherwise it renders BookingSummaryScreen with callbacks that
 * turn screen actions into routes on the shared NavHostController.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.screens.booking.summary.BookingSummaryScreen
import dk.telnerex.ui.views.screens.booking.summary.BookingSummaryViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.VehicleSelectorScreenConfig
import dk.telnerex.ui.views.screens.config.regular.DeparturesSingleReturnScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel

object BookingSummaryScreenConfig : CheckoutBaseScreenConfig(
    screenRoute = ScreenRoute.BookingSummary,
    topBarConfiguration = ScreenConfig.defaultTopBarConfig.copy(
        title = R.string.bookingSummary_title,
        navigationButton = NavigationButton.Back,
    ),
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // The four flow bars go to the host together in one composable lambda, in this order.
        stickyTopBar {
            CheckoutStickyTopBar(
                navController = navController
            )
            EditFlowStickyTopBar(
                navController = navController
            )
            MultiRideFlowStickyTopBar(
                navController = navController
            )
            CommuterFlowStickyTopBar(
                navController = navController
            )
        }

        // The same view model instance feeds both the expiration handler and the screen below.
        val bookingSummaryViewModel = hiltViewModel<BookingSummaryViewModel>()

        HandleDepartureExpiration(
            expirableDepartures = bookingSummaryViewModel,
            navController = navController,
        )

        // The String keys must match the keys the selector screens write their results under, or
        // the flow stays null.
        val selectedVehicleStateFlow = navController.getNavResultAsStateFlow<String>(
            key = "SelectedVehicle",
        )

        val selectedPhoneNumberCodeStateFlow = navController.getNavResultAsStateFlow<String>(
            key = "SelectedPhoneNumberCode",
        )

        // Leave the screen when the navigation results are not available
        val objectsAcquired = listOf(
            selectedVehicleStateFlow,
            selectedPhoneNumberCodeStateFlow,
        ).all {
            it != null
        }
        if (objectsAcquired.not()) {
            // Popping runs inside LaunchedEffect so navigation happens as a side effect after
            // composition, not during it, and the Unit key starts it only once while this branch
            // stays composed.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
            // This return keeps the non-null assertions below from being reached when either flow
            // is null.
            return
        }

        BookingSummaryScreen(
            viewModel = bookingSummaryViewModel,
            selectedVehicleStateFlow = selectedVehicleStateFlow!!,
            selectedPhoneNumberCodeStateFlow = selectedPhoneNumberCodeStateFlow!!,
            navigateToPaymentScreen = { paymentOrigin: PaymentOrigin ->
                navController.navigate(PaymentScreenConfig.navRoute(paymentOrigin))
            },
            navigateBackToDepartures = {
                navController.navigate(DeparturesSingleReturnScreenConfig.navRoute(true))
            },
            navigateToVehicleSelectorScreen = { carId, transportationId, site ->
                navController.navigate(
                    VehicleSelectorScreenConfig.navRoute(carId, transportationId, site),
                )
            },
            navigateToPhoneNumberSelectorScreen = {
                navController.navigate(ScreenRoute.PhoneNumberCodeSelection.route)
            },
        )
    }
}
