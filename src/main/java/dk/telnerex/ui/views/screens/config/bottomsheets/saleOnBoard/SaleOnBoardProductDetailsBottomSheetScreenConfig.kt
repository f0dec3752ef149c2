/*
 * Supplies the bottom-sheet content for the product-details route, backed by a Hilt view model,
 * with Back popping the sheet; navRoute builds the concrete route string for a product and an
 * optional line item.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.saleOnBoard.produdctDetails.SaleOnBoardProductDetailsScreen
import dk.telnerex.ui.views.screens.saleOnBoard.produdctDetails.SaleOnBoardProductDetailsViewModel

object SaleOnBoardProductDetailsBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    ScreenRoute.SaleOnBoardProductDetails,
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
    ) {
        val model = hiltViewModel<SaleOnBoardProductDetailsViewModel>()

        SaleOnBoardProductDetailsScreen(
            viewModel = model,
            onBackClicked = { navController.popBackStack() },
            bottomSheetNavigator = bottomSheetNavigator,
        )
    }

    /**
     * Helper for navigation.
     */
    fun navRoute(productId: String, lineItemId: String? = null): String {
        // Both placeholders are replaced verbatim, and orEmpty turns a null lineItemId into an
        // empty value for {lineItemId}; for example, with product/{id}?lineItemId={lineItemId},
        // navRoute("7", "3") yields product/7?lineItemId=3.
        return screenRoute.route
            .replace("{id}", productId)
            .replace("{lineItemId}", lineItemId.orEmpty())
    }
}
