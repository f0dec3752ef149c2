/*
 * Binds ScreenRoute.ProfileChangePassword to a bottom sheet that shows ChangePasswordScreen with a
 * view model supplied by Hilt. The screen receives only a pop callback and the
 * BottomSheetNavigator, so closing the sheet is the one navigation step it can trigger from here.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile.password

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.edit.changePassword.ChangePasswordScreen
import dk.telnerex.ui.views.screens.profile.edit.changePassword.ChangePasswordViewModel

object ChangePasswordScreenConfig : BottomSheetScreenConfig.Default(screenRoute = ScreenRoute.ProfileChangePassword) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        val viewModel: ChangePasswordViewModel = hiltViewModel()
        // The Boolean returned by popBackStack is discarded, so the screen cannot tell whether an
        // entry was actually removed.
        ChangePasswordScreen(
            viewModel = viewModel,
            popBackStack = { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }
}
