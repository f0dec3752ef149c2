/*
 * Registers the sheet that picks a saved vehicle for a booking. The route carries a car id, a
 * transportation id and the site's enum name. From the sheet the user can open vehicle
 * registration on top, dismiss, or pick a vehicle, which serializes it with kotlinx Json and
 * closes the sheet.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.extensions.setNavResult
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.vehicles.selector.VehicleSelectorScreen
import kotlinx.serialization.json.Json

/**
 * Picks a saved vehicle for a booking; the vehicle goes back as JSON under "SelectedVehicle".
 */
object VehicleSelectorScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.VehicleSelector) {
    /**
     * Each plural placeholder receives the single string passed in, unchanged; the site goes in by
     * its enum name.
     */
    fun navRoute(carId: String, transportationId: String, site: Site): String = screenRoute.route
        .replace("{carIds}", carId)
        .replace("{transportationIds}", transportationId)
        .replace("{site}", site.name)

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        VehicleSelectorScreen(
            viewModel = hiltViewModel(),
            bottomSheetNavigator = bottomSheetNavigator,
            navigateToRegister = { navController.navigate(ScreenRoute.RegisterProfileVehicle.route) },
            dismiss = { navController.popBackStack() },
            onSelected = {
                navController.setNavResult("SelectedVehicle", Json.encodeToString(it))
                navController.popBackStack()
            }
        )
    }
}
