/*
 * Binds the profile-vehicles route to a bottom sheet destination that shows the vehicle list with
 * a view model from Hilt. The screen reports user intents through callbacks, and each one becomes
 * a NavHostController call here: pushing the register, edit or signup route, or popping back.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.vehicles.ProfileVehiclesScreen
import dk.telnerex.ui.views.screens.profile.vehicles.ProfileVehiclesViewModel

object ProfileVehiclesScreenConfig : BottomSheetScreenConfig.Default(ScreenRoute.ProfileVehicles) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // The view model is scoped to this sheet's back stack entry, so the list state survives
        // navigating to register or edit and coming back. It is cleared once the sheet is popped.
        val viewModel = hiltViewModel<ProfileVehiclesViewModel>()

        // Register and signup navigate to fixed routes, while edit builds its route from the
        // chosen vehicle id through ProfileVehicleEditScreenConfig.navRoute. dismiss pops only
        // this sheet.
        ProfileVehiclesScreen(
            viewModel = viewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            navigateToRegister = {
                navController.navigate(ScreenRoute.RegisterProfileVehicle.route)
            },
            navigateToEdit = { vehicleId ->
                navController.navigate(ProfileVehicleEditScreenConfig.navRoute(vehicleId))
            },
            navigateToSignup = {
                navController.navigate(route = ScreenRoute.Signup.route)
            },
            dismiss = {
                navController.popBackStack()
            }
        )
    }
}
