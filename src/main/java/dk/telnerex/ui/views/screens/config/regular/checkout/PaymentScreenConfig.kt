/*
 * Hosts the full-screen payment step of checkout and decides where the app goes after a successful
 * payment. On each composition it gets the payment view model from Hilt and first hands it to the
 * shared checkout-expiration handler. It then renders PaymentScreen, which reports success with
 * the payment origin. Each origin navigates to a receipt route and pops the back stack down to the
 * screen where that purchase started. Origins that belong to the bottom-sheet payment flow are
 * logged as a critical error instead of navigating.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import dk.molslinien.R
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.booking.payment.PaymentScreen
import dk.telnerex.ui.views.screens.booking.payment.PaymentViewModel
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.PaymentBottomSheetConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.helpers.CheckoutExpirationDialogHandler
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import kotlin.collections.emptyList

/**
 * A singleton screen config: fade in and out, a back button with no extra top-bar buttons, and no
 * bottom bar for the whole payment step.
 */
object PaymentScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.Payment,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.payment_title,
        navigationButton = NavigationButton.Back,
        buttons = emptyList(),
    ),
    bottomBarConfiguration = BottomBarConfiguration.hidden,
) {
    /**
     * One handler instance lives in this singleton object, so every composition of this screen
     * shares it.
     */
    private val checkoutExpirationDialogHandler = CheckoutExpirationDialogHandler()

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // hiltViewModel() scopes the view model to the current ViewModelStoreOwner, so the same
        // instance is returned across recompositions of this destination.
        val viewModel: PaymentViewModel = hiltViewModel()
        // Runs before PaymentScreen on every composition; the view model is passed as its
        // IExpirableCheckout view so the handler can react to an expired checkout by using
        // navController.
        HandleDepartureExpiration(viewModel, navController)
        PaymentScreen(
            viewModel = viewModel,
            onSuccess = { origin, isSetupICardPayment ->
                when (origin) {
                    PaymentOrigin.Ticket -> {
                        // With inclusive = false, Departures stays on the stack and only the
                        // screens above it are removed. For example, Departures > Selection >
                        // Payment becomes Departures > Receipt, so Back from the receipt returns
                        // to Departures.
                        navController.navigate(
                            route = ScreenRoute.Receipt.route,
                            navOptions = NavOptions
                                .Builder()
                                .setPopUpTo(
                                    route = ScreenRoute.Departures.route,
                                    inclusive = false,
                                    saveState = false,
                                ).build(),
                        )
                    }

                    // A ticket change goes back to the ticket's details rather than to the
                    // departure list, using the same non-inclusive pop.
                    PaymentOrigin.TicketChange -> {
                        navController.navigate(
                            route = ScreenRoute.Receipt.route,
                            navOptions = NavOptions
                                .Builder()
                                .setPopUpTo(
                                    route = ScreenRoute.TicketDetails.route,
                                    inclusive = false,
                                    saveState = false,
                                ).build(),
                        )
                    }

                    // These origins belong to the bottom sheet payment flow and must not reach this screen.
                    PaymentOrigin.SimpleChangeOrEarlyCheckInTicket,
                    PaymentOrigin.MultiRideCardFromDetails,
                    PaymentOrigin.MultiRideCardFromAgreements,
                    -> {
                        // Nothing navigates in this branch. The message names both config classes,
                        // so the log shows which entry point should have handled the origin.
                        val message =
                            "Should be using " +
                                "${PaymentBottomSheetConfig::class.simpleName} for $origin origin, and not ${this::class.simpleName}"
                        Logger.logCriticalThenFatalError(CriticalLog(message))
                    }

                    // Both agreement-originated purchases share one destination: the stack is cut
                    // back to Agreements with the receipt placed on top.
                    PaymentOrigin.MultiRideTicketFromAgreements,
                    PaymentOrigin.CommuterTicketFromAgreements,
                    -> {
                        navController.navigate(
                            route = ScreenRoute.Receipt.route,
                            navOptions = NavOptions
                                .Builder()
                                .setPopUpTo(
                                    route = ScreenRoute.Agreements.route,
                                    inclusive = false,
                                    saveState = false,
                                ).build(),
                        )
                    }

                    // A purchase started from multi-ride details returns to those details once the
                    // receipt is left.
                    PaymentOrigin.MultiRideTicketFromDetails -> {
                        navController.navigate(
                            route = ScreenRoute.Receipt.route,
                            navOptions = NavOptions
                                .Builder()
                                .setPopUpTo(
                                    route = ScreenRoute.MultiRideDetails.route,
                                    inclusive = false,
                                    saveState = false,
                                ).build(),
                        )
                    }

                    // A purchase started from commuter details returns to those details once the
                    // receipt is left.
                    PaymentOrigin.CommuterTicketFromDetails -> {
                        navController.navigate(
                            route = ScreenRoute.Receipt.route,
                            navOptions = NavOptions
                                .Builder()
                                .setPopUpTo(
                                    route = ScreenRoute.CommuterDetails.route,
                                    inclusive = false,
                                    saveState = false,
                                ).build(),
                        )
                    }

                    // Sale on board uses its own receipt route and pops back to the SaleOnBoard
                    // screen instead of the shared Receipt route.
                    PaymentOrigin.SaleOnBoard -> {
                        navController.navigate(
                            route = ScreenRoute.SaleOnBoardReceipt.route,
                            navOptions =
                                NavOptions.Builder()
                                    .setPopUpTo(
                                        route = ScreenRoute.SaleOnBoard.route,
                                        inclusive = false,
                                        saveState = false,
                                    ).build(),
                        )
                    }
                }
            },
            onDismiss = { navController.popBackStack() },
        )
    }

    /**
     * Fills the "{origin}" placeholder in the route template with the enum constant name. For
     * example, a template "payment/{origin}" with Ticket gives "payment/Ticket". If the template
     * has no such placeholder, replace returns it unchanged.
     */
    fun navRoute(paymentOrigin: PaymentOrigin): String = screenRoute.route.replace("{origin}", paymentOrigin.name)

    @Composable
    fun HandleDepartureExpiration(
        expirableDepartures: IExpirableCheckout,
        navController: NavHostController,
    ) {
        // Delegates to the shared handler, so the expiration dialog logic is in one place.
        checkoutExpirationDialogHandler.HandleDepartureExpiration(expirableDepartures, navController)
    }
}
