/*
 * Configures the ticket details screen, a full screen with a back button and a boolean isHistory
 * argument. The content watches the "ReloadTicketDetails" key on this entry's saved state and asks
 * the view model to reload when it is set. The screen's callbacks open the barcode sheets, start
 * early check-in, open the change flows or show a refund receipt. navRoute builds the route from
 * reservation id, phone, site and the history flag.
 */
package dk.telnerex.ui.views.screens.config.regular.tickets

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import dk.molslinien.R
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.BarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.EarlyCheckInBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.FoodBarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.LoungeBarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.SaleOnBoardBarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.tickets.details.TicketDetailsScreen
import dk.telnerex.ui.views.screens.tickets.details.TicketDetailsViewModel

/**
 * One ticket, found by reservation number, phone and site; a history ticket offers no actions.
 */
object TicketDetailsScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.TicketDetails,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.ticketDetails_title,
        navigationButton = NavigationButton.Back,
    ),
    arguments = listOf(navArgument("isHistory") { type = NavType.BoolType }),
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // This is fetched once and passed to both the reload effect and the screen, so both act on
        // the same instance scoped to this entry.
        val viewModel = hiltViewModel<TicketDetailsViewModel>()
        // Set by the receipts of a change to this ticket
        val reload = navBackStackEntry.savedStateHandle.getStateFlow<String?>("ReloadTicketDetails", null).collectAsState().value
        // The effect restarts whenever the read value changes and reloads only for non-null
        // values, so the initial null does nothing. Writing the same string twice in a row gives
        // no second reload, because the state flow and the effect key both stay unchanged.
        LaunchedEffect(reload) { if (reload != null) viewModel.reload() }

        // Each barcode callback routes through its own sheet config's navRoute, which encodes the
        // values. editTicket, addProducts and addFood push fixed routes without arguments.
        // startEarlyCheckIn passes the reservation number, phone and site on to the early check-in
        // sheet.
        TicketDetailsScreen(
            viewModel = viewModel,
            expandBarcode = { barcode, text -> navController.navigate(BarcodeDetailsBottomSheetScreenConfig.navRoute(barcode, text)) },
            showFoodBarcode = { navController.navigate(FoodBarcodeDetailsBottomSheetScreenConfig.navRoute(it)) },
            showLoungeBarcode = { barcode, persons, departureTime ->
                navController.navigate(LoungeBarcodeDetailsBottomSheetScreenConfig.navRoute(barcode, persons, departureTime))
            },
            showSaleOnBoardBarcode = { navController.navigate(SaleOnBoardBarcodeDetailsBottomSheetScreenConfig.navRoute(it)) },
            startEarlyCheckIn = { reservationNumber, phone, site ->
                navController.navigate(EarlyCheckInBottomSheetScreenConfig.navRoute(reservationNumber, phone, site))
            },
            editTicket = { navController.navigate(ScreenRoute.DeparturesEdit.route) },
            addProducts = { navController.navigate(ScreenRoute.SimpleChangeAddons.route) },
            addFood = { navController.navigate(ScreenRoute.SimpleChangeFood.route) },
            // The receipt replaces the refunded ticket, so closing it returns to the list below.
            showRefundReceipt = {
                navController.navigate(ScreenRoute.RefundReceipt.route) {
                    // popUpTo with inclusive = true pops the newest TicketDetails entry and
                    // everything above it before the receipt is pushed.
                    popUpTo(ScreenRoute.TicketDetails.route) { inclusive = true }
                }
            },
        )
    }

    // For example, ("AB 12", "+4512", site, true) gives AB%2012 for {id}, %2B4512 for {phone}, the
    // site's enum name for {site} and true for {isHistory}. With isHistory false this matches
    // ticketDetailsRoute.
    fun navRoute(id: String, phone: String, site: Site, isHistory: Boolean) = ScreenRoute.TicketDetails.route
        .replace("{id}", Uri.encode(id))
        .replace("{phone}", Uri.encode(phone))
        .replace("{site}", site.name)
        .replace("{isHistory}", isHistory.toString())
}
