/*
 * Declares the lounge barcode bottom sheet. navRoute packs a barcode, a person count and a
 * departure time into the route, and the content shows the lounge barcode screen, which pops the
 * sheet on close.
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
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.LoungeBarcodeDetailsScreen
import dk.telnerex.ui.views.screens.tickets.barcodeDetails.LoungeBarcodeDetailsViewModel
import org.threeten.bp.LocalDateTime

object LoungeBarcodeDetailsBottomSheetScreenConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.LoungeBarcodeDetails
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        LoungeBarcodeDetailsScreen(hiltViewModel<LoungeBarcodeDetailsViewModel>(), bottomSheetNavigator) { navController.popBackStack() }
    }

    /**
     * persons is written in decimal digits. dateTime goes through LocalDateTime.toString, which
     * gives ISO-8601 text, and Uri.encode then turns each colon in it into %3A.
     */
    fun navRoute(barcode: String, persons: Int, dateTime: LocalDateTime) = ScreenRoute.LoungeBarcodeDetails.route
        .replace("{barcode}", Uri.encode(barcode))
        .replace("{persons}", persons.toString())
        .replace("{dateTime}", Uri.encode(dateTime.toString()))
}
