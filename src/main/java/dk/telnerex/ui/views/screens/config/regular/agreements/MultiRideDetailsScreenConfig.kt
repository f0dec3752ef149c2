/*
 * Configures the multi-ride agreement details screen and its navigation. The content reads the
 * "SelectedVehicle" result that the vehicle selector leaves on this entry's saved state, decodes
 * it into a UserVehicle and hands it to the screen as a state flow. The other callbacks push
 * departures, refill, travel history, vehicle selector, ticket details and barcode routes. The
 * file also holds ticketDetailsRoute, the ticket details route builder shared with the commuter
 * config.
 */
package dk.telnerex.ui.views.screens.config.regular.agreements

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.global.bottombar.BottomBarConfiguration
import dk.telnerex.ui.views.global.topbar.NavigationButton
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.agreements.multiride.details.MultiRideDetailsScreen
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.refill.MultiRideRefillBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.VehicleSelectorScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.BarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json

/**
 * The vehicle picked in the vehicle selector comes back as JSON in the "SelectedVehicle" result.
 */
object MultiRideDetailsScreenConfig : ScreenConfig(
    screenRoute = ScreenRoute.MultiRideDetails,
    enterAnimation = ScreenEnterAnimation.SlideInHorizontally,
    exitAnimation = ScreenExitAnimation.SlideOutHorizontally,
    topBarConfiguration = TopBarConfiguration(
        title = R.string.agreements_tab_multiride,
        navigationButton = NavigationButton.Back,
        buttons = listOf(TopBarButtonType.Profile)
    ),
    bottomBarConfiguration = BottomBarConfiguration.hidden,
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // stateIn below collects in this scope, which lives only while this composable is in
        // composition, so collection stops when the screen leaves.
        val scope = rememberCoroutineScope()
        // This handle belongs to this screen's own entry, the same one the selector result is
        // written to.
        val handle = navBackStackEntry.savedStateHandle
        // Taken once, so the same vehicle is not associated again when the screen comes back.
        val addedVehicle = remember {
            // A non-null JSON value is cleared back to null before it is decoded. The handle then
            // emits null, which map passes as null and filterNotNull drops, so the state flow
            // keeps the last decoded vehicle. SharingStarted.Eagerly starts collecting at once,
            // and the initial null of stateIn means no vehicle yet. JSON that does not fit
            // UserVehicle makes decodeFromString throw inside this collection.
            handle.getStateFlow<String?>("SelectedVehicle", null).map { json ->
                json?.let { handle["SelectedVehicle"] = null; Json.decodeFromString<UserVehicle>(it) }
            }.filterNotNull().stateIn(scope, SharingStarted.Eagerly, null)
        }
        // associateNewVehicle joins the transport ids with commas and passes that one string as
        // both the first and second argument of VehicleSelectorScreenConfig.navRoute; ids 7 and 9
        // give "7,9" twice. Ticket details always use MultiRideManager.forceMolsSite as the site,
        // and refill is tagged with the MultiRideCardFromDetails origin.
        MultiRideDetailsScreen(
            viewModel = hiltViewModel(),
            addedVehicleStateFlow = addedVehicle,
            proceedToBookWithMultiRide = { navController.navigate(ScreenRoute.DeparturesMultiRide.route) },
            navigateToRefillMultiRide = {
                navController.navigate(MultiRideRefillBottomSheetConfig.navRoute(it, PaymentOrigin.MultiRideCardFromDetails))
            },
            showMultiRideTravelHistory = { navController.navigate(ScreenRoute.MultiRideTicketHistory.route.replace("{id}", it)) },
            associateNewVehicle = { transportIds, site ->
                val ids = transportIds.joinToString(",")
                navController.navigate(VehicleSelectorScreenConfig.navRoute(ids, ids, site))
            },
            showTicketDetails = { id, phone ->
                navController.navigate(ticketDetailsRoute(id, phone, MultiRideManager.forceMolsSite))
            },
            expandBarCode = { barcode, text -> navController.navigate(BarcodeDetailsBottomSheetScreenConfig.navRoute(barcode, text)) }
        )
    }

    /**
     * Fills {id} with the multi-ride id as given, without Uri.encode.
     */
    fun navRoute(multiRideId: String): String = screenRoute.route.replace("{id}", multiRideId)
}

/**
 * The route of TicketDetailsScreenConfig.navRoute(id, phone, site, false), spelt out so that the
 * agreement screens don't hang on the ticket details config compiling.
 */
internal fun ticketDetailsRoute(id: String, phone: String, site: Site) = ScreenRoute.TicketDetails.route
    .replace("{id}", Uri.encode(id)).replace("{phone}", Uri.encode(phone)).replace("{site}", site.name).replace("{isHistory}", "false")
