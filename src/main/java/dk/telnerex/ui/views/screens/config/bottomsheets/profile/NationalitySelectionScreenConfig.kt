/*
 * Binds the NationalitySelection route to a bottom-sheet picker. NationalitySelectionScreen gets a
 * view model from Hilt, a callback for a chosen nationality and a callback for plain dismissal.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.extensions.setNavResult
import dk.telnerex.ui.views.reusable.input.nationality.NationalitySelectionScreen
import dk.telnerex.ui.views.reusable.input.nationality.NationalitySelectionViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object NationalitySelectionScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.NationalitySelection
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {

        val viewModel = hiltViewModel<NationalitySelectionViewModel>()

        NationalitySelectionScreen(
            viewModel,
            {
                // The chosen value is stored under the key SelectedNationality, so whoever reads
                // the result must use that exact key. This call comes before popBackStack, while
                // the sheet is still the current entry.
                navController.setNavResult("SelectedNationality", it)
                navController.popBackStack()
            },
            { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
