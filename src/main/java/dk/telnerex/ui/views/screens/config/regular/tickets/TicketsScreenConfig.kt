/*
 * Builds the tickets screen's route entry: fade animations, a top bar with the tickets title and a
 * profile button, and the screen content. The content reads a reload signal from the nav
 * controller and gets a TicketsViewModel from Hilt. It hands TicketsScreen callbacks that open
 * ticket details, adding an existing ticket, history or an early check-in bottom sheet, or return
 * to departures.
 */
package dk.telnerex.ui.views.screens.config.regular.tickets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.molslinien.R
import dk.telnerex.extensions.getNavTriggerAsStateFlow
import dk.telnerex.ui.views.global.topbar.TopBarButtonType
import dk.telnerex.ui.views.global.topbar.TopBarConfiguration
import dk.telnerex.ui.views.screens.animations.ScreenEnterAnimation
import dk.telnerex.ui.views.screens.animations.ScreenExitAnimation
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.EarlyCheckInBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.tickets.TicketsScreen
import dk.telnerex.ui.views.screens.tickets.TicketsViewModel

/**
 * A single shared instance; the top bar copies defaultTopBarConfig and replaces only the title and
 * buttons, so all other default settings carry over.
 */
object TicketsScreenConfig : ScreenConfig(
    screenRoute = dk.telnerex.ui.views.screens.config.ScreenRoute.Tickets,
    enterAnimation = ScreenEnterAnimation.FadeIn,
    exitAnimation = ScreenExitAnimation.FadeOut,
    topBarConfiguration = defaultTopBarConfig.copy(
        title = R.string.ticketsScreen_title,
        buttons = listOf(TopBarButtonType.Profile),
    ),
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit,
    ) {
        // Set by other screens to ask the ticket list to reload
        val trigger = navController.getNavTriggerAsStateFlow("ReloadTicketList")
        // A null flow gives a null triggerReload; collectAsState recomposes on each new value, so
        // a fresh value reaches TicketsScreen.
        val triggerReload = trigger?.collectAsState()?.value
        // Hilt scopes the view model to the current view model store owner, so it outlives
        // recompositions.
        val viewModel: TicketsViewModel = hiltViewModel()
        // navigateToBook pops back to an existing Departures entry and keeps it (inclusive false)
        // instead of pushing a new copy; if Departures is absent, the pop does nothing.
        TicketsScreen(
            viewModel = viewModel,
            navigateToTicketDetails = { ticketId, phone, site ->
                navController.navigate(
                    TicketDetailsScreenConfig.navRoute(ticketId, phone, site, false)
                )
            },
            navigateToAddTicket = { navController.navigate(ScreenRoute.AddExistingTicket.route) },
            navigateToBook = {
                navController.popBackStack(ScreenRoute.Departures.route, inclusive = false)
            },
            navigateToHistory = { navController.navigate(ScreenRoute.TicketHistory.route) },
            navigateToEarlyCheckIn = { reservationNumber, phone, site ->
                navController.navigate(
                    EarlyCheckInBottomSheetScreenConfig.navRoute(
                        reservationNumber,
                        phone,
                        site,
                    )
                )
            },
            triggerReload = triggerReload,
        )
    }
}
