/*
 * Supplies the bottom-sheet content for the departure-selection route: the selector's view model
 * comes from Hilt, and the screen's callbacks drive the navigation controller. Back pops this
 * sheet, while the coffee callback jumps to the food list after trimming the back stack down to
 * the sale-on-board entry.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.saleOnBoard.selectDeparture.SaleOnBoardDepartureSelectorScreen
import dk.telnerex.ui.views.screens.saleOnBoard.selectDeparture.SaleOnBoardDepartureSelectorViewModel

@OptIn(ExperimentalMaterialNavigationApi::class, ExperimentalMaterialApi::class)
object SaleOnBoardDepartureSelectorBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    ScreenRoute.SaleOnBoardDepartureSelector,
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, which inside a
        // navigation destination is this sheet's back stack entry.
        val model = hiltViewModel<SaleOnBoardDepartureSelectorViewModel>()

        // popUpTo with inclusive false removes every entry above the sale-on-board route, this
        // sheet included, but keeps that route itself, so Back from the food list lands on
        // sale-on-board.
        SaleOnBoardDepartureSelectorScreen(
            viewModel = model,
            onBackClicked = { navController.popBackStack() },
            onSaleOnBoardSniffCoffee = {
                navController.navigate(
                    ScreenRoute.SaleOnBoardFoodList.route,
                    NavOptions.Builder()
                        .setPopUpTo(ScreenRoute.SaleOnBoard.route, false)
                        .build(),
                )
            },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }
}
