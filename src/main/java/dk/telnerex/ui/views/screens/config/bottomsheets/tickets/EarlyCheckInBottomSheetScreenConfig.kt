/*
 * Configures the early check-in bottom sheet and wires its screen to the rest of that flow. The
 * sheet's own back stack entry holds the "SelectedVehicle" result under a saved-state key, and the
 * screen receives it as a state flow. Each screen callback becomes navigation to the passenger
 * selector, the vehicle selector, add-ons, food, the change summary or processing. navRoute fills
 * the route template with the reservation, phone and site, plus a fixed payment origin.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.tickets

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.VehicleSelectorScreenConfig
import dk.telnerex.ui.views.screens.tickets.earlyCheckIn.EarlyCheckInScreen
import dk.telnerex.ui.views.screens.tickets.earlyCheckIn.EarlyCheckInViewModel

/** Bottom sheet of early check-in of a booked ticket. */
object EarlyCheckInBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.EarlyCheckIn
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // The vehicle selector writes its result as JSON on this entry.
        val selectedVehicleStateFlow = navBackStackEntry.savedStateHandle.getStateFlow<String?>("SelectedVehicle", null)
        // Every callback pushes a new entry on top of this sheet except proceedToOnlyEarlyCheckIn.
        // That one hands the processing route to navigatePopBlockingSheets instead of calling
        // navigate directly.
        EarlyCheckInScreen(
            viewModel = hiltViewModel<EarlyCheckInViewModel>(),
            bottomSheetNavigator = bottomSheetNavigator,
            selectedVehicleStateFlow = selectedVehicleStateFlow,
            navigateToPassengerSelector = { navController.navigate(ScreenRoute.EarlyCheckInPassengerSelector.route) },
            showVehiclePickerDialog = { carId, transportationId, site ->
                navController.navigate(VehicleSelectorScreenConfig.navRoute(carId, transportationId, site))
            },
            navigateToAddons = { navController.navigate(ScreenRoute.EarlyCheckInAddons.route) },
            navigateToFood = { navController.navigate(ScreenRoute.EarlyCheckInFood.route) },
            proceedToSummary = { navController.navigate(ScreenRoute.SimpleChangeSummary.route) },
            proceedToOnlyEarlyCheckIn = { navigatePopBlockingSheets(navController, ScreenRoute.EarlyCheckInProcessing.route) },
        )
    }

    /**
     * Reservation number and phone are free text, so they are percent-encoded; for example "12 34"
     * becomes 12%2034. Site and origin are inserted by enum name as they are. {origin} is always
     * filled with SimpleChangeOrEarlyCheckInTicket, whatever the caller passes.
     */
    fun navRoute(reservationNumber: String, phone: String, site: Site): String = screenRoute.route
        .replace("{reservationNumber}", Uri.encode(reservationNumber))
        .replace("{phone}", Uri.encode(phone))
        .replace("{site}", site.name)
        .replace("{origin}", PaymentOrigin.SimpleChangeOrEarlyCheckInTicket.name)
}
