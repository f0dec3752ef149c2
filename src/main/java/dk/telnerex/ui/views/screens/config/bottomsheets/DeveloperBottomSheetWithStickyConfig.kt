/*
 * Registers the developer sticky bottom sheet as a Default sheet config for
 * ScreenRoute.DeveloperBottomSheetWithSticky, with no deep links, no arguments and no blocked
 * dismiss type, and renders its content when the route is shown.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.developer.DeveloperBottomSheetWithSticky

object DeveloperBottomSheetWithStickyConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.DeveloperBottomSheetWithSticky
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // Back press pops the stack directly with popBackStack and does not set
        // MainActivity.forceDismissBottomSheetsAllowed first.
        DeveloperBottomSheetWithSticky(
            onBackPressed = { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
