/*
 * Declares the food barcode bottom sheet. Its route is built from one barcode, and its content
 * shows the food barcode screen, which pops the sheet on close.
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
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.FoodBarcodeDetailsScreen
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.FoodBarcodeDetailsViewModel

object FoodBarcodeDetailsBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.FoodBarcodeDetails
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        FoodBarcodeDetailsScreen(hiltViewModel<FoodBarcodeDetailsViewModel>(), bottomSheetNavigator) { navController.popBackStack() }
    }

    /**
     * Only {barcode} is replaced, after Uri.encode, so a barcode containing / or ? stays one
     * argument value instead of breaking the route.
     */
    fun navRoute(barcode: String) = ScreenRoute.FoodBarcodeDetails.route.replace("{barcode}", Uri.encode(barcode))
}
