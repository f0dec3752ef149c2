/*
 * Shows the early check-in passenger selector as a bottom sheet on the
 * EarlyCheckInPassengerSelector route, backed by a Hilt view model. Its callbacks either pop the
 * back stack to close the sheet, or build a route with the passenger create or edit screen config
 * and navigate to it. The site value from the selector is passed on to both of those routes.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.EarlyCheckInPassengerCreateScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.EarlyCheckInPassengerEditScreenConfig
import dk.telnerex.ui.views.screens.tickets.earlyCheckIn.passengerSelector.EarlyCheckInPassengerSelectorScreen
import dk.telnerex.ui.views.screens.tickets.earlyCheckIn.passengerSelector.EarlyCheckInPassengerSelectorViewModel

/**
 * No blockedDismissType is passed here, so this sheet uses whatever default
 * BottomSheetScreenConfig.Default declares.
 */
internal object PassengerSelectorBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.EarlyCheckInPassengerSelector
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // The view model is scoped to this back stack entry, so its state is kept while the create
        // or edit screen is pushed on top of it.
        val viewModel = hiltViewModel<EarlyCheckInPassengerSelectorViewModel>()
        // navigateToCreate passes hasSavedPassengers on unchanged as selectAfterCreation.
        // navigateToEdit passes the passenger id on as passengerLocalId. Both push a new
        // destination instead of popping this sheet.
        EarlyCheckInPassengerSelectorScreen(
            viewModel = viewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            dismiss = { navController.popBackStack() },
            navigateToCreate = { hasSavedPassengers, site ->
                val navRoute = EarlyCheckInPassengerCreateScreenConfig.navRoute(
                    selectAfterCreation = hasSavedPassengers,
                    site = site
                )
                navController.navigate(navRoute)
            },
            navigateToEdit = { passengerId, site ->
                val navRoute = EarlyCheckInPassengerEditScreenConfig.navRoute(
                    passengerLocalId = passengerId,
                    site = site
                )
                navController.navigate(navRoute)
            }
        )
    }
}
