/*
 * Builds the bottom sheet for editing a profile passenger. It reads a Locale result flow under
 * "SelectedNationality" from the nav controller and gets the edit view model through Hilt. It
 * passes both to the edit screen, along with callbacks that pop the sheet or open nationality
 * selection. navRoute fills a passenger id into this screen's route.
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
import dk.telnerex.ui.views.screens.profile.passengers.edit.ProfilePassengerEditScreen
import dk.telnerex.ui.views.screens.profile.passengers.edit.ProfilePassengerEditViewModel
import java.util.Locale

object ProfilePassengerEditScreenConfig : BottomSheetScreenConfig.Default(ScreenRoute.EditProfilePassenger) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // Without a result flow for the nationality selection the sheet is closed again
        val selectedNationalityResult = navController.getNavResultAsStateFlow<Locale>("SelectedNationality", null) ?: kotlin.run {
            navController.popBackStack()
            // Because kotlin.run is inline, this return leaves ContentComposable itself, so the
            // screen below is not composed in this pass.
            return
        }

        val viewModel: ProfilePassengerEditViewModel = hiltViewModel()

        ProfilePassengerEditScreen(
            viewModel = viewModel,
            dismiss = { navController.popBackStack() },
            nationalityStateFlow = selectedNationalityResult,
            navigateToNationalitySelection = {
 navController.navigate(ScreenRoute.NationalitySelection.route) },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }

    /**
     * Substitutes the id for the {localId} placeholder, so a route written as x/{localId} with id
     * 42 becomes x/42; a route lacking the placeholder comes back unchanged.
     */
    fun navRoute(passengerLocalId: String) = screenRoute.route.replace("{localId}", passengerLocalId)
}
