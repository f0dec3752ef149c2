/*
 * Declares the enlarged-barcode bottom sheet with one optional "text" argument. navRoute builds
 * its route from a barcode and an optional text, and the content shows the barcode screen, which
 * pops the sheet when closed.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.tickets

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.BarcodeDetailsScreen
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.BarcodeDetailsViewModel

/** The barcode enlarged; text is an optional line above it. */
object BarcodeDetailsBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.BarcodeDetails,
    arguments = listOf(navArgument("text") {
        type = NavType.StringType
        /**
         * The argument is nullable with a null default, so a route built without the &text part
         * still matches this destination.
         */
        nullable = true
        defaultValue = null
    })
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        BarcodeDetailsScreen(hiltViewModel<BarcodeDetailsViewModel>(), bottomSheetNavigator) { navController.popBackStack() }
    }

    // The text part is added only when text is non-null. For example ("A1", null) gives
    // barcodeDetails?barcode=A1, while ("A1", "Row 3") gives
    // barcodeDetails?barcode=A1&text=Row%203.
    fun navRoute(barcode: String, text: String?) =
        "barcodeDetails?barcode=${Uri.encode(barcode)}" + text?.let { "&text=${Uri.encode(it)}" }.orEmpty()
}
