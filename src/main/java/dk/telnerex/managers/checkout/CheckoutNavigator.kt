/*
 * Maps the checkout's ordered steps to screen routes. Each step is a section paired with a
 * direction, built from the booking type, the add-return-from-summary flag and whether each leg's
 * routes ask for person data. startCheckout first builds the checkout manager's states and only
 * then routes to the first step. nextStep also ends the add-return flow once the summary is
 * reached.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.ui.views.screens.config.ScreenRoute
import javax.inject.Inject

class CheckoutNavigator @Inject constructor(
    private val checkoutManager: ICheckoutManager,
    private val routeManager: IRouteManager,
    private val returnManager: IReturnManager,
) : ICheckoutNavigator {
    /**
     * first() always has an element, because every list ends with the summary.
     */
    override fun startCheckout(): String? =
        if (checkoutManager.startCheckout()) route(steps(routeManager.bookingTypeState.value).first()) else null

    override fun nextStep(currentSection: TicketSection, bookingType: BookingType, currentDirection: DepartureDirection): String? {
        val steps = steps(bookingType)
        val index = steps.indexOf(currentSection to currentDirection)
        // A step not in the list gives null, as does the last step. Example: one-way without
        // person data gives Addons/Outbound, Food/Outbound, Summary/Outbound, so the step after
        // Food/Outbound is the summary.
        val next = (if (index < 0) null else steps.getOrNull(index + 1)) ?: return null
        // The return leg added from the summary is done once its steps lead back to the summary.
        if (next.first == TicketSection.Summary) returnManager.stopAddingReturnFromBookingSummary()
        return route(next)
    }

    override fun sections(): List<TicketSection> = steps(routeManager.bookingTypeState.value).map { it.first }.distinct()

    /**
     * Adding a return from the summary runs the return direction's steps only.
     */
    private fun steps(bookingType: BookingType): List<Pair<TicketSection, DepartureDirection>> {
        val directions = when {
            // The add-return flag takes precedence over the booking type.
            returnManager.returnState.value.isAddingReturnFromBookingSummary -> listOf(DepartureDirection.Return)
            bookingType == BookingType.TwoWay -> DepartureDirection.entries
            else -> listOf(DepartureDirection.Outbound)
        }
        return directions.flatMap { direction ->
            val leg = if (direction == DepartureDirection.Outbound) routeManager.outboundSelectedState else routeManager.returnSelectedState
            // The passenger step is included when any route in the leg's direction group asks for
            // person data. With no selection for the leg it is left out.
            val askForPersonData = leg.value?.routeDirectionGroup?.routes?.any { it.askForPersonData } == true
            listOfNotNull(TicketSection.Passenger.takeIf { askForPersonData }, TicketSection.Addons, TicketSection.Food).map { it to direction }
        } + (TicketSection.Summary to DepartureDirection.Outbound)
    }

    private fun route(step: Pair<TicketSection, DepartureDirection>): String = when (step.first) {
        TicketSection.Passenger -> ScreenRoute.Passengers.route
        TicketSection.Addons -> ScreenRoute.Addons.route
        TicketSection.Food -> ScreenRoute.Food.route
        TicketSection.Summary -> ScreenRoute.BookingSummary.route
    }.replace("{direction}", step.second.name)
}
