/*
 * Shows the summary step of the simple change flow as a bottom sheet that cannot be dragged away
 * or closed with the back action. Proceeding asks the ViewModel to complete the change, and from
 * its callback it moves to the payment sheet with the simple-change origin. Dismissing goes
 * through the blocking-sheet dismissal helper instead of a plain pop.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.screens.booking.simpleChange.SimpleChangeSummaryScreen
import dk.telnerex.ui.views.screens.booking.simpleChange.SimpleChangeSummaryViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

/**
 * With both drag and back blocked, the user can leave this sheet only through the screen's own
 * proceed or dismiss callbacks.
 */
object SimpleChangeSummaryBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.SimpleChangeSummary,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismissAndBackAction
) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        val viewModel: SimpleChangeSummaryViewModel = hiltViewModel()
        SimpleChangeSummaryScreen(
            viewModel = viewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            proceed = {
                viewModel.completeChange {
                    // Navigation runs inside the callback given to completeChange, so the payment
                    // sheet opens only when the ViewModel invokes it, not on the tap itself.
                    navigatePopBlockingSheets(
                        navController,
                        route = PaymentBottomSheetConfig.navRoute(paymentOrigin = PaymentOrigin.SimpleChangeOrEarlyCheckInTicket)
                    )
                }
            },
            dismiss = {
 dismissPopBlockingSheets(navController) }
        )
    }
}
