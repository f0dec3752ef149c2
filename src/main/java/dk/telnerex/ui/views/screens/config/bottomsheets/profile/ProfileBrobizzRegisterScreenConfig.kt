/*
 * Hosts the Brobizz registration form as a bottom sheet bound to
 * ScreenRoute.RegisterProfileBrobizz. Showing the sheet fetches a Hilt view model and passes it,
 * the bottom sheet navigator and a pop-the-stack dismiss action to ProfileBrobizzRegisterScreen.
 * No navigation result is written, so the opening screen learns only that the sheet closed.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.brobizz.register.ProfileBrobizzRegisterScreen
import dk.telnerex.ui.views.screens.profile.brobizz.register.ProfileBrobizzRegisterViewModel

object ProfileBrobizzRegisterScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.RegisterProfileBrobizz
) {
    @Composable
    override fun ContentComposable(navBackStackEntry: NavBackStackEntry, navController: NavHostController, bottomSheetNavigator: BottomSheetNavigator) {
        // Scoped to this sheet's back stack entry, so any form state held here is dropped once
        // dismiss pops the sheet.
        val viewModel = hiltViewModel<ProfileBrobizzRegisterViewModel>()

        // Completion only pops the sheet. No separate back callback is passed, so the screen's
        // only way to close itself is dismiss.
        ProfileBrobizzRegisterScreen(
            viewModel = viewModel,
            dismiss = navController::popBackStack,
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
