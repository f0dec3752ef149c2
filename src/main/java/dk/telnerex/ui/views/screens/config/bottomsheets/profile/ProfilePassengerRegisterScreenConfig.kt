/*
 * Builds the bottom sheet for registering a new profile passenger, following the edit sheet but
 * with the register screen and view model and no route helper. A nationality chosen elsewhere
 * arrives through the "SelectedNationality" Locale flow read from the nav controller. The screen
 * receives that flow next to callbacks for opening nationality selection and closing the sheet.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.passengers.register.ProfilePassengersRegisterScreen
import dk.telnerex.ui.views.screens.profile.passengers.register.ProfilePassengersRegisterViewModel
import java.util.Locale

object ProfilePassengerRegisterScreenConfig : BottomSheetScreenConfig.Default(ScreenRoute.RegisterProfilePassenger) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // Without a result flow for the nationality selection the sheet is closed again
        val selectedNationalityResult = navController.getNavResultAsStateFlow<Locale>("SelectedNationality", null) ?: kotlin.run {
            navController.popBackStack()
            // This return sits inside the inline kotlin.run, so it exits ContentComposable; no
            // view model is requested and no screen is composed.
            return
        }

        // The view model is resolved through Hilt only after the result flow check above has
        // passed.
        val viewModel: ProfilePassengersRegisterViewModel = hiltViewModel()

        // dismiss pops this sheet off the same controller that navigateToNationalitySelection
        // navigates with.
        ProfilePassengersRegisterScreen(
            viewModel = viewModel,
            nationalityStateFlow = selectedNationalityResult,
            navigateToNationalitySelection = { navController.navigate(ScreenRoute.NationalitySelection.route) },
            dismiss = { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
