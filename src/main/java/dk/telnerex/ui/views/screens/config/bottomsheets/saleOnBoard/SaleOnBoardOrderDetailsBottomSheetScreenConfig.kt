/*
 * Supplies the bottom-sheet content for the order-details route and a helper that fills that route
 * with a concrete order id. The screen's view model comes from Hilt, and Back pops the sheet. The
 * barcode callback passes the value it receives to the barcode-details config's navRoute and
 * navigates to the result, stacking that sheet over this one.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.SaleOnBoardBarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.saleOnBoard.orderDetails.SaleOnBoardOrderDetailsScreen
import dk.telnerex.ui.views.screens.saleOnBoard.orderDetails.SaleOnBoardOrderDetailsViewModel

@OptIn(ExperimentalMaterialNavigationApi::class, ExperimentalMaterialApi::class)
object SaleOnBoardOrderDetailsBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    ScreenRoute.SaleOnBoardOrderDetails,
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        // Each navigation to this route pushes a new back stack entry, so each gets its own view
        // model instance.
        val model = hiltViewModel<SaleOnBoardOrderDetailsViewModel>()

        SaleOnBoardOrderDetailsScreen(
            viewModel = model,
            onBackClicked = { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator,
            showBarcode = { navController.navigate(SaleOnBoardBarcodeDetailsBottomSheetScreenConfig.navRoute(it)) },
        )
    }

    /**
     * Helper for navigation.
     */
    fun navRoute(orderId: String): String {
        // Inserts orderId verbatim, with no URL encoding, for every {id} in the route template;
        // for a template like orders/{id}, navRoute("42") gives orders/42, and a template without
        // {id} comes back unchanged.
        return screenRoute.route
            .replace("{id}", orderId)
    }
}
