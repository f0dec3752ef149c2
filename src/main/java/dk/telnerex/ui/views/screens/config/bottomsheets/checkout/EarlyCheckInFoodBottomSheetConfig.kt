/*
 * Shows the early check-in food choice as a bottom sheet on the EarlyCheckInFood route, using the
 * simple-change food screen and its Hilt view model. The base config gets
 * DragToDismissAndBackAction as its blocked dismiss type. Both the proceed and dismiss callbacks
 * call dismissPopBlockingSheets with the nav controller.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.booking.simpleChange.food.SimpleChangeFoodScreen
import dk.telnerex.ui.views.screens.booking.simpleChange.food.SimpleChangeFoodViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

internal object EarlyCheckInFoodBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.EarlyCheckInFood,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismissAndBackAction
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // hiltViewModel ties the view model to the current back stack entry, so it is kept for as
        // long as this sheet's entry stays on the stack.
        val viewModel = hiltViewModel<SimpleChangeFoodViewModel>()
        // Proceed and dismiss run the same call, so the sheet closes the same way whether or not
        // the user confirms.
        SimpleChangeFoodScreen(
            viewModel = viewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            proceed = { dismissPopBlockingSheets(navController) },
            dismiss = {
 dismissPopBlockingSheets(navController) }
        )
    }
}
