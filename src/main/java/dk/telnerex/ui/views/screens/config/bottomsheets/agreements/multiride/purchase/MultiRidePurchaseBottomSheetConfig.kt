/*
 * Registers the sheet for buying a multi-ride card, with DragToDismiss as its blocked dismiss
 * type. Closing goes through dismissPopBlockingSheets instead of a plain popBackStack, and
 * proceeding opens MultiRidePurchaseSummary on top. navRoute puts forceMolsSite's name into {site}
 * and the payment origin's enum name into {origin}; for example, PaymentOrigin.Ticket becomes
 * "Ticket".
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.purchase

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.screens.agreements.multiride.purchase.MultiRidePurchaseScreen
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object MultiRidePurchaseBottomSheetConfig : BottomSheetScreenConfig.Default(
    ScreenRoute.MultiRidePurchase,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismiss
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // hiltViewModel() is scoped to this back stack entry, so the purchase view model lives as
        // long as the sheet stays on the stack.
        MultiRidePurchaseScreen(
            viewModel = hiltViewModel(),
            dismiss = { dismissPopBlockingSheets(navController) },
            proceed = { navController.navigate(ScreenRoute.MultiRidePurchaseSummary.route) },
            bottomSheetNavigator = bottomSheetNavigator
        )
    }

    /**
     * Multi-ride cards are always bought on MultiRideManager.forceMolsSite.
     */
    fun navRoute(paymentOrigin: PaymentOrigin): String = screenRoute.route
        .replace("{site}", MultiRideManager.forceMolsSite.name)
        .replace("{origin}", paymentOrigin.name)
}
