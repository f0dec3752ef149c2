/*
 * Hosts the payment bottom sheet and turns the origin reported when payment completes into the
 * next destination. ContentComposable obtains a Hilt view model and hands it to
 * PaymentBottomSheetScreen with two callbacks. Proceed branches on PaymentOrigin and the commuter
 * flag to pick a receipt route and a popUpTo target, and dismiss pops the back stack. navRoute
 * builds the concrete route string that callers navigate to by filling in the origin placeholder.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.screens.booking.payment.PaymentBottomSheetScreen
import dk.telnerex.ui.views.screens.booking.payment.PaymentViewModel
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object PaymentBottomSheetConfig : BottomSheetScreenConfig.Default(
    screenRoute = ScreenRoute.BottomSheetPayment,
    blockedDismissType = BottomSheetScreenConfig.Default.BlockedDismissType.DragToDismissAndBackAction
) {

    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        // hiltViewModel resolves against the current view model store owner, so each payment sheet
        // entry on the back stack gets its own PaymentViewModel.
        val paymentViewModel = hiltViewModel<PaymentViewModel>()
        PaymentBottomSheetScreen(
            viewModel = paymentViewModel,
            bottomSheetNavigator = bottomSheetNavigator,
            proceed = { origin, isCommuterTicket ->
                when (origin) {
                    // Pops down to MultiRideDetails but keeps it (inclusive false), so going back
                    // from the receipt lands on the details screen rather than in the payment
                    // flow.
                    PaymentOrigin.MultiRideCardFromDetails -> {
                        navigatePopBlockingSheets(
                            navController,
                            route = ScreenRoute.MultiRidePurchaseReceipt.route,
                            navOptions = NavOptions.Builder().setPopUpTo(
                                route = ScreenRoute.MultiRideDetails.route,
                                inclusive = false
                            ).build()
                        )
                    }
                    // This branch shows the same receipt as the details branch and differs only in
                    // the popUpTo target, which keeps Agreements as the screen under the receipt.
                    PaymentOrigin.MultiRideCardFromAgreements -> {
                        navigatePopBlockingSheets(
                            navController,
                            route = ScreenRoute.MultiRidePurchaseReceipt.route,
                            navOptions = NavOptions.Builder().setPopUpTo(
                                route = ScreenRoute.Agreements.route,
                                inclusive = false
                            ).build()
                        )
                    }
                    PaymentOrigin.SimpleChangeOrEarlyCheckInTicket -> {
                        // For a commuter ticket, EarlyCheckIn itself is popped too (inclusive
                        // true). Otherwise the stack is cut back to TicketDetails, which stays.
                        if (isCommuterTicket) {
                            navigatePopBlockingSheets(
                                navController,
                                route = ScreenRoute.SimpleChangeReceipt.route,
                                navOptions = NavOptions.Builder().setPopUpTo(
                                    route = ScreenRoute.EarlyCheckIn.route,
                                    inclusive = true
                                ).build()
                            )
                        } else {
                            navigatePopBlockingSheets(
                                navController,
                                route = ScreenRoute.SimpleChangeReceipt.route,
                                navOptions = NavOptions.Builder().setPopUpTo(
                                    route = ScreenRoute.TicketDetails.route,
                                    inclusive = false
                                ).build()
                            )
                        }
                    }

                    // These origins are not handled by this sheet, so proceeding with any of them
                    // is reported through a critical log that names the origin, and no navigation
                    // happens; any origin not listed falls into the empty else.
                    PaymentOrigin.Ticket,
                    PaymentOrigin.TicketChange,
                    PaymentOrigin.MultiRideTicketFromDetails,
                    PaymentOrigin.MultiRideTicketFromAgreements,
                    PaymentOrigin.CommuterTicketFromDetails,
                    PaymentOrigin.CommuterTicketFromAgreements,
                    PaymentOrigin.SaleOnBoard -> Logger.logCriticalThenFatalError(critical = CriticalLog("Using ${PaymentBottomSheetConfig::class.simpleName} for $origin origin"))
                    else -> {}
                }
            },
            dismiss = {
 navController.popBackStack() }
        )
    }

    /**
     * Substitutes the origin's enum name for the "{origin}" placeholder in this sheet's route. For
     * example, a route "payment/{origin}" with PaymentOrigin.Ticket gives "payment/Ticket". A
     * route without the placeholder is returned unchanged.
     */
    fun navRoute(paymentOrigin: PaymentOrigin): String = "${screenRoute.route}".replace(
        oldValue = "{origin}",
        newValue = paymentOrigin.name
    )
}
