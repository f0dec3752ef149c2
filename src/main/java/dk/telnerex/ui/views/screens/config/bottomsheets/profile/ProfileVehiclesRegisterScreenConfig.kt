/*
 * Binds the vehicle-registration route to a bottom sheet destination. It gets the screen's view
 * model from Hilt, renders the register screen, and closes the sheet by popping the back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.vehicles.register.ProfileVehiclesRegisterScreen
import dk.telnerex.ui.views.screens.profile.vehicles.register.ProfileVehiclesRegisterViewModel

object ProfileVehiclesRegisterScreenConfig :
    BottomSheetScreenConfig.Default(ScreenRoute.RegisterProfileVehicle) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // Inside a navigation destination, hiltViewModel scopes the view model to this sheet's
        // back stack entry, so its state lasts while the entry is on the stack and is cleared once
        // it is popped.
        val viewModel = hiltViewModel<ProfileVehiclesRegisterViewModel>()

        // dismiss pops only the top entry, which is this sheet, and returns to whichever
        // destination opened it, such as the vehicle list.
        ProfileVehiclesRegisterScreen(
            viewModel = viewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            dismiss = {
 navController.popBackStack() }
        )
    }
}
