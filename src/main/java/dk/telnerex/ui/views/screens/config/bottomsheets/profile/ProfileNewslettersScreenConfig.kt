/*
 * Shows the profile newsletters screen as a bottom sheet with default dismiss handling. It gets a
 * Hilt view model and hands it to the screen, and navigating up simply pops the back stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.newsletters.ProfileNewslettersScreen
import dk.telnerex.ui.views.screens.profile.newsletters.ProfileNewslettersViewModel

/**
 * Unlike the edit sheet, this uses the `Default` variant, so its override receives no dismiss
 * callback or close state.
 */
object ProfileNewslettersScreenConfig :
    BottomSheetScreenConfig.Default(
        ScreenRoute.ProfileNewsletters,
    ) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // `hiltViewModel()` is called here with no arguments, so it uses the default view model
        // owner in this composition.
        val viewModel: ProfileNewslettersViewModel = hiltViewModel()

        // The bottom sheet navigator is passed positionally after the named `onNavigationUp`
        // argument, so its position must still match the screen's parameter order.
        ProfileNewslettersScreen(
            viewModel,
            onNavigationUp = { navController.popBackStack() },
            bottomSheetNavigator,
        )
    }
}
