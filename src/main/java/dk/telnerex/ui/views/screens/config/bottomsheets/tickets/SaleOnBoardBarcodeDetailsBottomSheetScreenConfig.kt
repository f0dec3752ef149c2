/*
 * Declares the sale-on-board barcode bottom sheet. Its route is built from one order number, and
 * its content shows the matching barcode screen, which pops the sheet on close.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.tickets

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.SaleOnBoardBarcodeDetailsScreen
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.SaleOnBoardBarcodeDetailsViewModel

object SaleOnBoardBarcodeDetailsBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.SaleOnBoardBarcodeDetails
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        SaleOnBoardBarcodeDetailsScreen(hiltViewModel<SaleOnBoardBarcodeDetailsViewModel>(), bottomSheetNavigator) { navController.popBackStack() }
    }

    /**
     * The encoded order number fills the {id} placeholder, so the destination receives it under
     * the argument name id, not orderNumber.
     */
    fun navRoute(orderNumber: String) = ScreenRoute.SaleOnBoardBarcodeDetails.route.replace("{id}", Uri.encode(orderNumber))
}
