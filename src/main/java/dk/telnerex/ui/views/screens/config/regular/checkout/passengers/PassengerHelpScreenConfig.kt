/*
 * Registers PassengerHelpScreen as the bottom-sheet destination for ScreenRoute.PassengerHelp and
 * closes the sheet by popping the navigation back stack.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout.passengers

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

import dk.telnerex.ui.views.screens.booking.passengers.PassengerHelpScreen
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object PassengerHelpScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.PassengerHelp
) {
    @OptIn(ExperimentalMaterialNavigationApi::class)
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // Dismissing pops the nav controller's back stack, which removes this sheet entry and
        // returns to the entry beneath it; the bottom sheet navigator is passed to the screen
        // unchanged.
        PassengerHelpScreen(
            dismiss = {
                navController.popBackStack()
            },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }
}
