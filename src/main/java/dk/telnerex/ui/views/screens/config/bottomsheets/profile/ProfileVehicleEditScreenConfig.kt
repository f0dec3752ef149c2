/*
 * Registers the sheet for editing one saved vehicle. It shows ProfileVehicleEditScreen with a
 * ProfileVehiclesEditViewModel from Hilt, scoped to this back stack entry, and dismissal pops the
 * back stack. navRoute places the vehicle id into {id}.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.vehicles.edit.ProfileVehicleEditScreen
import dk.telnerex.ui.views.screens.profile.vehicles.edit.ProfileVehiclesEditViewModel

object ProfileVehicleEditScreenConfig : BottomSheetScreenConfig.Default(ScreenRoute.EditProfileVehicle) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        ProfileVehicleEditScreen(
            viewModel = hiltViewModel<ProfileVehiclesEditViewModel>(),
            bottomSheetNavigator = bottomSheetNavigator,
            dismiss = { navController.popBackStack() }
        )
    }

    /**
     * The id is inserted exactly as given, with no encoding; the return type is inferred as
     * String.
     */
    fun navRoute(vehicleId: String) = screenRoute.route.replace("{id}", vehicleId)
}
