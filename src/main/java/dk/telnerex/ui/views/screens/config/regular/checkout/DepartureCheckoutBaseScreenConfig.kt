package dk.telnerex.ui.views.screens.config.regular.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavHostController
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.booking.departures.DeparturesViewModel
import dk.telnerex.ui.views.screens.booking.shared.CheckoutCommuterFlowTopBar
import dk.telnerex.ui.views.screens.booking.shared.CheckoutEditFlowTopBar
import dk.telnerex.ui.views.screens.booking.shared.CheckoutMultiRideFlowTopBar
import dk.telnerex.ui.views.screens.booking.shared.CheckoutReturnFlowTopBar
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.CargoDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.helpers.CheckoutExpirationDialogHandler

/**
 * Base ScreenConfig for all departure checkout screens.
 * Extends ScreenConfig to provide common configuration logic
 * for departure checkout screens.
 *
 * This class consolidates:
 *   - Sticky top bars for the commuter, edit, multi-ride
 *   and single return flows
 *   - Flow abort navigation (commuter, edit,
 *   multi-ride, return)
 *   - Navigation to the cargo details bottom sheet
 *   - Expiration UI handling via a shared handler
 */
abstract class DepartureCheckoutBaseScreenConfig(
    screenRoute: ScreenRoute,
    enterAnimation: ScreenEnterAnimation,
    exitAnimation: ScreenExitAnimation,
    topBarConfiguration: TopBarConfiguration =
        TopBarConfiguration(false),
    bottomBarConfiguration: BottomBarConfiguration =
        defaultBottomNavConfig,
    deepLinks: List<NavDeepLink> = emptyList(),
    arguments: List<NamedNavArgument> = emptyList(),
    popEnterAnimation: ScreenEnterAnimation? =
        null,
    popExitAnimation: ScreenExitAnimation? = null,
    supportsStickyTopBar: Boolean = false
) : ScreenConfig(
    screenRoute = screenRoute,
    enterAnimation = enterAnimation,
    exitAnimation = exitAnimation,
    topBarConfiguration = topBarConfiguration,
    bottomBarConfiguration =
        bottomBarConfiguration,
    deepLinks = deepLinks,
    arguments = arguments,
    popEnterAnimation = popEnterAnimation,
    popExitAnimation = popExitAnimation,
    supportsStickyTopBar = supportsStickyTopBar
) {

    /**
     * Shared handler for departure expiration UI state.
     */
    private val expirationDialogHandler =
        CheckoutExpirationDialogHandler()

    /** Checkout top bar for the agreement (commuter) flow */
    @Composable
    fun CommuterFlowStickyTopBar(
        navController: NavHostController
    ) {
        // Collecting the back stack as state recomposes this bar whenever entries are pushed or
        // popped, so it appears and disappears with the flow.
        val backStackEntries = navController.currentBackStack.collectAsState()
        // lastOrNull picks the topmost entry for this route when several are stacked; with none,
        // the view model stays null and nothing is drawn.
        val commuterBackStackEntry = backStackEntries.value.lastOrNull {
            it.destination.route == ScreenRoute.DeparturesCommuter.route
        }

        // Using the back stack entry as the ViewModelStoreOwner returns the view model scoped to
        // that departures screen, so this bar reads the same state the screen holds. Any exception
        // while obtaining it is treated as "no flow" and hides the bar rather than failing
        // composition.
        val commuterViewModel: DeparturesViewModel? = try {
            commuterBackStackEntry?.let {
                ViewModelProvider(it)[DeparturesViewModel::class.java]
            }
        } catch (_: Exception) {
            null
        }

        // Only collected when a view model exists; a null state below means the bar is hidden.
        val sharedSelectedState = commuterViewModel?.sharedSelectedState?.collectAsState()
        val hasCommuterData = sharedSelectedState?.value?.commuterBookingData != null

        // Returns before drawing anything, so nothing is shown outside the commuter flow.
        if (!hasCommuterData) return

        CheckoutCommuterFlowTopBar(
            abortCommuterFlow = {
                commuterViewModel?.let { viewModel ->
                    abortCommuterFlow(viewModel, navController)
                }
            }
        )
    }

    /** Checkout top bar for an edit flow */
    @Composable
    fun EditFlowStickyTopBar(
        navController: NavHostController
    ) {
        val backStackEntries = navController.currentBackStack.collectAsState()
        val editBackStackEntry = backStackEntries.value.lastOrNull {
            it.destination.route == ScreenRoute.DeparturesEdit.route
        }

        val editViewModel: DeparturesViewModel? = try {
            editBackStackEntry?.let {
                ViewModelProvider(it)[DeparturesViewModel::class.java]
            }
        } catch (_: Exception) {
            null
        }

        // A null edit state counts as not editing because of the == true check.
        val editState = editViewModel?.editState?.collectAsState()
        val isEditing = editState?.value?.isEditing == true
        if (!isEditing) return

        CheckoutEditFlowTopBar(
            onClick = { editViewModel?.let { viewModel -> abortEditFlow(viewModel, navController) } }
        )
    }

    /** Checkout top bar for the multi-ride flow */
    @Composable
    fun MultiRideFlowStickyTopBar(
        navController: NavHostController
    ) {
        val backStackEntries = navController.currentBackStack.collectAsState()
        val departuresMultiRideBackStackEntry = backStackEntries.value.lastOrNull {
            it.destination.route == ScreenRoute.DeparturesMultiRide.route
        }

        val multiRideViewModel: DeparturesViewModel? = try {
            departuresMultiRideBackStackEntry?.let {
                ViewModelProvider(it)[DeparturesViewModel::class.java]
            }
        } catch (_: Exception) {
            null
        }

        val sharedSelectedState = multiRideViewModel?.sharedSelectedState?.collectAsState()
        val hasMultiRideData = sharedSelectedState?.value?.multiRideBookingData != null
        if (!hasMultiRideData) return

        CheckoutMultiRideFlowTopBar(
            onClick = {
                multiRideViewModel?.let { viewModel ->
                    abortMultiRideFlow(viewModel, navController)
                }
            }
        )
    }

    /** Checkout top bar for a single return flow (adding a return from the booking summary) */
    @Composable
    fun SingleReturnFlowStickyTopBar(
        navController: NavHostController
    ) {
        val backStackEntries = navController.currentBackStack.collectAsState()
        // Matches the departures of the return trip, or the plain Departures route, not the
        // commuter, edit or multi-ride routes, so each bar reads its own view model.
        val returnViewModelStoreOwner = backStackEntries.value.lastOrNull {
            it.destination.route == ScreenRoute.DeparturesSingleReturn.route || it.destination.route == ScreenRoute.Departures.route
        }

        val returnViewModel: DeparturesViewModel? = try {
            returnViewModelStoreOwner?.let {
                ViewModelProvider(it)[DeparturesViewModel::class.java]
            }
        } catch (_: Exception) {
            null
        }

        val returnState = returnViewModel?.returnState?.collectAsState()
        // A null return state counts as not adding a return.
        val isAddingReturn = returnState?.value?.isAddingReturnFromBookingSummary == true
        if (!isAddingReturn) return

        CheckoutReturnFlowTopBar(
            abortReturnFlow = {
                returnViewModel?.let { viewModel ->
                    abortReturnFlow(viewModel, navController)
                }
            }
        )
    }

    /**
     * Aborts the commuter flow and navigates back to
     * the appropriate screen.
     *
     * Checks the flow origin to determine whether to go
     * back to the commuter details or the agreements screen.
     *
     * @param viewModel The departures view model
     * @param navController The navigation controller
     */
    fun abortCommuterFlow(
        viewModel: DeparturesViewModel,
        navController: NavHostController
    ) {
        // Return and edit state on this view model are cleared as well as the commuter flow being
        // left.
        viewModel.stopAddingReturnFromBookingSummary()
        viewModel.stopEdit()

        // Read before popping the back stack. A null origin, including missing commuter data,
        // falls through to Agreements.
        val flowOrigin =
            viewModel.sharedSelectedState.value?.commuterBookingData?.flowOrigin
        val targetScreen =
            if (flowOrigin == (PaymentOrigin.CommuterTicketFromDetails)) ScreenRoute.CommuterDetails
            else ScreenRoute.Agreements
        // With inclusive = false the target screen stays and becomes the top entry. If the route
        // is not on the back stack, nothing is popped.
        navController.popBackStack(
            route = targetScreen.route,
            inclusive = false
        )
    }

    /**
     * Aborts the edit flow and navigates back to ticket
     * details.
     *
     * @param viewModel The departures view model
     * @param navController The navigation controller
     */
    fun abortEditFlow(
        viewModel: DeparturesViewModel,
        navController: NavHostController
    ) {
        // Only edit state is cleared here; return state is left as it is.
        viewModel.stopEdit()
        navController.popBackStack(
            route = ScreenRoute.TicketDetails.route,
            inclusive = false
        )
    }

    /**
     * Aborts the multi-ride flow and navigates back.
     *
     * @param viewModel The departures view model
     * @param navController The navigation controller
     */
    fun abortMultiRideFlow(
        viewModel: DeparturesViewModel,
        navController: NavHostController
    ) {
        // Mirrors the commuter abort: return and edit state are cleared before leaving.
        viewModel.stopAddingReturnFromBookingSummary()
        viewModel.stopEdit()

        // A null origin or missing multi-ride data leads back to Agreements, not MultiRideDetails.
        val flowOrigin =
            viewModel.sharedSelectedState.value?.multiRideBookingData?.flowOrigin
        val targetScreen =
            if (flowOrigin == (PaymentOrigin.MultiRideTicketFromDetails)) ScreenRoute.MultiRideDetails
            else ScreenRoute.Agreements
        // Keeps the target screen (inclusive = false); nothing is popped if the route is absent.
        navController.popBackStack(
            route = targetScreen.route,
            inclusive = false
        )
    }

    /**
     * Aborts the return flow and navigates back to the booking summary.
     *
     * @param viewModel The departures view model
     * @param navController The navigation controller
     */
    fun abortReturnFlow(
        viewModel: DeparturesViewModel,
        navController: NavHostController
    ) {
        // Only return state is cleared; edit state is left as it is.
        viewModel.stopAddingReturnFromBookingSummary()

        // Pops back to the booking summary the return was started from and keeps it on the stack.
        navController.popBackStack(
            route = ScreenRoute.BookingSummary.route,
            inclusive = false
        )
    }

    /**
     * Navigates to the cargo details bottom sheet
     * screen for the given transportation.
     *
     * @param navController The navigation controller
     * to handle navigation
     * @param transportationId The currently
     * selected transportation ID
     */
    fun promptForCargoDetails(
        navController: NavHostController,
        transportationId: String
    ) {
        // This path always opens the sheet as not started from the transportation sheet.
        navController.navigate(
            CargoDetailsBottomSheetScreenConfig.navRoute(
                transportationId =
                    transportationId,
                startedFromTransportation = false
            )
        )
    }

    /**
     * Handles departure expiration, delegating
     * expiration UI to the shared
     * [CheckoutExpirationDialogHandler].
     *
     * @param expirableDepartures The expirable state
     * managing checkout expiration.
     * @param navController The navigation controller for
     * navigating away from checkout on expiration.
     */
    @Composable
    open fun HandleDepartureExpiration(
        expirableDepartures: IExpirableCheckout,
        navController: NavHostController
    ) {
        // One handler instance belongs to this config object, so every checkout screen using the
        // same config shares its dialog state.
        expirationDialogHandler.HandleDepartureExpiration(
            expirableDepartures = expirableDepartures,
            navController = navController
        )
    }
}
