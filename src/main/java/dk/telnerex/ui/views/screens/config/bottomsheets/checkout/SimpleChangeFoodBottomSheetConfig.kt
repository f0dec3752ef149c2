/*
 * Shows the food-change step of the simple change flow as a bottom sheet. It gets its ViewModel
 * through Hilt and passes it to the screen. The screen's proceed callback navigates to the summary
 * route, and its dismiss callback pops the back stack.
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

object SimpleChangeFoodBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.SimpleChangeFood
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        val viewModel: SimpleChangeFoodViewModel = hiltViewModel()
        // Proceeding pushes the summary sheet on top without popping, so this food sheet stays
        // below it on the back stack, and dismiss pops only the top entry.
        SimpleChangeFoodScreen(
            viewModel = viewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            proceed = { navController.navigate(route = ScreenRoute.SimpleChangeSummary.route) },
            dismiss = {
 navController.popBackStack() }
        )
    }
}
