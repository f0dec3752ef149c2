/*
 * Registers the ticket type bottom sheet and decides where the user goes after choosing.
 * TicketTypeScreen reports a target route and whether the outbound departure is selected. The
 * proceed callback then either sets a trigger and closes the sheet, or moves on to the reported
 * route with the sheet dropped from the back stack. navRoute builds the route that opens the
 * sheet.
 */
package dk.telnerex.ui.views.screens.config.bottomsheets.departures

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.setNavTrigger
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.ui.views.screens.booking.ticketType.TicketTypeScreen
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig

object TicketTypeBottomSheetScreenConfig : BottomSheetScreenConfig.Default(ScreenRoute.TicketTypeSelector) {
    @Composable
    override fun ContentComposable(
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator
    ) {
        TicketTypeScreen(
            bottomSheetNavigator,
            dismiss = { navController.popBackStack() },
            proceed = { screenRoute, isOutboundSelected ->
                if (isOutboundSelected) {
                    // The key is set before the pop, while this sheet's entry is still the current
                    // one.
                    navController.setNavTrigger("OutboundDepartureSelectedKey")
                    navController.popBackStack()
                } else {
                    // setPopUpTo with inclusive true removes the TicketTypeSelector entry itself
                    // before screenRoute is pushed, so going back from the new screen skips the
                    // sheet rather than reopening it.
                    navController.navigate(
                        route = screenRoute,
                        navOptions = NavOptions.Builder()
                            .setPopUpTo(ScreenRoute.TicketTypeSelector.route, true)
                            .build()
                    )
                }
            }
        )
    }

    /**
     * Replaces {id} first, then {direction}. For a template x/{id}/{direction}, id 42 and a
     * constant named Y, it yields x/42/Y.
     */
    fun navRoute(departureId: String, direction: DepartureDirection): String = screenRoute.route
        .replace("{id}", departureId)
        .replace("{direction}", direction.name)
}
