/*
 * Defines the bottom-sheet destination for the profile passengers route, which shows the
 * passengers screen with a Hilt-provided view model and turns its callbacks into navigation calls.
 * Dismiss pops the back stack. Create and signup navigate to fixed routes, while edit builds its
 * route from the chosen passenger id.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.passengers.ProfilePassengersScreen
import dk.telnerex.ui.views.screens.profile.passengers.ProfilePassengersViewModel

object ProfilePassengersScreenConfig : BottomSheetScreenConfig.Default(ScreenRoute.ProfilePassengers) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // hiltViewModel here is scoped to the current back stack entry, so the view model survives
        // recomposition but is cleared once this sheet is popped.
        ProfilePassengersScreen(
            viewModel = hiltViewModel<ProfilePassengersViewModel>(),
            dismiss = {
                navController.popBackStack()
            },
            navigateToCreate = {
                navController.navigate(route = ScreenRoute.RegisterProfilePassenger.route)
            },
            navigateToEdit = { passengerId ->
                navController.navigate(route = ProfilePassengerEditScreenConfig.navRoute(passengerId))
            },
            navigateToSignup = {
                navController.navigate(route = ScreenRoute.Signup.route)
            },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }
}
