/*
 * Registers the sheet for refilling an existing multi-ride card. It is set up like the purchase
 * sheet: DragToDismiss is its blocked dismiss type, closing goes through dismissPopBlockingSheets,
 * and proceeding opens the same MultiRidePurchaseSummary route. The screen's view model comes from
 * Hilt, scoped to this entry.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.refill

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.screens.agreements.multiride.refill.MultiRideRefillScreen
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object MultiRideRefillBottomSheetConfig : BottomSheetScreenConfig.Default(
    ScreenRoute.MultiRideRefill,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismiss
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        MultiRideRefillScreen(
            viewModel = hiltViewModel(),
            dismiss = { dismissPopBlockingSheets(navController) },
            proceed = { navController.navigate(ScreenRoute.MultiRidePurchaseSummary.route) },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }

    /**
     * Fills three placeholders: {site} always gets forceMolsSite's name, {id} gets the multi-ride
     * id exactly as passed, and {origin} gets the enum constant name, for example "Ticket" for
     * PaymentOrigin.Ticket.
     */
    fun navRoute(multiRideId: String, paymentOrigin: PaymentOrigin): String = screenRoute.route
        .replace("{site}", MultiRideManager.forceMolsSite.name)
        .replace("{id}", multiRideId)
        .replace("{origin}", paymentOrigin.name)
}
