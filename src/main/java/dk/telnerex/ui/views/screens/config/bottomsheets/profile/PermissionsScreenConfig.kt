/*
 * Registers the permissions bottom sheet under ScreenRoute.AppPermissions via
 * BottomSheetScreenConfig.Default. When shown, it builds its content from a Hilt-provided
 * PermissionsViewModel and a dismiss action that pops the navigation stack.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.profile

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.profile.permissions.PermissionsScreen
import dk.telnerex.ui.views.screens.profile.permissions.PermissionsViewModel

object PermissionsScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.AppPermissions
) {
    @Composable
    override fun ContentComposable(navBackStackEntry: NavBackStackEntry, navController: NavHostController, bottomSheetNavigator: BottomSheetNavigator) {
        // Inside a navigation destination, hiltViewModel scopes the view model to this back stack
        // entry, so it lives until the sheet is popped.
        val viewModel = hiltViewModel<PermissionsViewModel>()

        PermissionsScreen(
            viewModel = viewModel,
            dismiss = navController::popBackStack,
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
