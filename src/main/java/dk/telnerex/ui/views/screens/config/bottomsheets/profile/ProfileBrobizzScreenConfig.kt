/*
 * Registers the Brobizz profile screen as a bottom-sheet destination under
 * ScreenRoute.ProfileBrobizz. When the sheet is shown, its content gets a Hilt view model and
 * hands the screen callbacks that drive the shared NavHostController.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.brobizz.ProfileBrobizzScreen
import dk.telnerex.ui.views.screens.profile.brobizz.ProfileBrobizzViewModel

object ProfileBrobizzScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.ProfileBrobizz) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // The view model is scoped to the current view model store owner, normally this
        // destination's back stack entry, so it survives recomposition.
        val viewModel: ProfileBrobizzViewModel = hiltViewModel()
        // Back pops this sheet off the stack, while the add action pushes the registration route
        // on top of it.
        ProfileBrobizzScreen(
            viewModel = viewModel,
            onBackClick = navController::popBackStack,
            onAddBrobizzClick = { navController.navigate(ScreenRoute.RegisterProfileBrobizz.route) },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
