/*
 * Registers a developer bottom sheet that takes no route arguments; it shows
 * DeveloperBottomSheetNoSticky and pops the back stack on back press.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.developer.DeveloperBottomSheetNoSticky

object DeveloperBottomSheetNoStickyConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.DeveloperBottomSheetNoSticky
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // No view model is injected here; the sheet gets only its back callback and the navigator.
        DeveloperBottomSheetNoSticky(
            onBackPressed = { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
