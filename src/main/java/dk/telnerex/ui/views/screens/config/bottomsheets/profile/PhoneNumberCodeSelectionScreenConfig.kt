/*
 * Puts the phone number code picker into bottom sheet navigation under
 * ScreenRoute.PhoneNumberCodeSelection, backed by a Hilt-provided
 * PhoneNumberCodeSelectionViewModel. Choosing a code hands it back as a navigation result and
 * closes the sheet. Going back closes it without writing a result.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.extensions.setNavResult
import dk.telnerex.ui.views.reusable.input.phoneNumberCode.PhoneNumberCodeSelectionScreen
import dk.telnerex.ui.views.reusable.input.phoneNumberCode.PhoneNumberCodeSelectionViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object PhoneNumberCodeSelectionScreenConfig : BottomSheetScreenConfig.Default(
    ScreenRoute.PhoneNumberCodeSelection
) {
    @Composable
    override fun ContentComposable(navBackStackEntry: NavBackStackEntry, navController: NavHostController, bottomSheetNavigator: BottomSheetNavigator) {
        val viewModel = hiltViewModel<PhoneNumberCodeSelectionViewModel>()

        PhoneNumberCodeSelectionScreen(
            viewModel = viewModel,
            onSelect = { code ->
                navController.setNavResult(key = "SelectedPhoneNumberCode", value = code)
                navController.popBackStack()
            },
            onBack = navController::popBackStack,
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
