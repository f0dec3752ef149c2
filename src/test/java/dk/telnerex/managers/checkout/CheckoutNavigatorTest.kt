/*
 * Checks the order of steps that CheckoutNavigator returns, given as route strings such as
 * passengers?direction=Outbound. The route manager from fake answers with a booking type flow the
 * tests can change, an outbound leg whose route asks for person data, and a return leg whose route
 * does not. The ReturnManager is shared with the test, so a test can start adding a return from
 * the booking summary and then see the navigator clear that flag.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.fake
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.managers.route.RouteSelectedState
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection.Outbound
import dk.telnerex.model.booking.DepartureDirection.Return
import dk.telnerex.model.booking.RouteType
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.model.config.RouteDirectionDetails
import dk.telnerex.model.config.RouteDirectionGroup
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.Duration

/** The outbound route asks for the passengers' data, the return route doesn't. */
class CheckoutNavigatorTest {
    private val bookingType = MutableStateFlow(BookingType.Single)
    private val returns = ReturnManager()
    private val navigator = CheckoutNavigator(
        fake<ICheckoutManager>("startCheckout" to { true }),
        fake<IRouteManager>(
            "getBookingTypeState" to { bookingType },
            "getOutboundSelectedState" to { leg(askForPersonData = true) },
            "getReturnSelectedState" to { leg(askForPersonData = false) },
        ),
        returns,
    )

    /**
     * Builds a group with a single route from mockAarhusOdden, whose only varying value is
     * askForPersonData. Every other constructor value is the same for both legs.
     */
    private fun leg(askForPersonData: Boolean): MutableStateFlow<RouteSelectedState?> {
        val group = RouteDirectionGroup.mockAarhusOdden
        val details = RouteDirectionDetails(
            "1", group.name, group.departureHarbor, group.arrivalHarbor, askForPersonData, false,
            Duration.ofMinutes(75), listOf(RouteType.Ferry), false, false
        )
        return MutableStateFlow(RouteSelectedState(group.copy(routes = listOf(details))))
    }

    @Test
    fun singleTripAsksForPassengersWhereTheRouteWantsThemThenAddonsFoodAndSummary() {
        // The outbound route asks for person data, so checkout starts at the passengers step.
        assertEquals("passengers?direction=Outbound", navigator.startCheckout())
        assertEquals("addons?direction=Outbound", navigator.nextStep(TicketSection.Passenger, BookingType.Single, Outbound))
        // On a single trip, Food leads to bookingSummary, and Summary has no next step, which
        // gives null.
        assertEquals("bookingSummary", navigator.nextStep(TicketSection.Food, BookingType.Single, Outbound))
        assertNull(navigator.nextStep(TicketSection.Summary, BookingType.Single, Outbound))
    }

    @Test
    fun twoWayTripRunsTheReturnLegsStepsBeforeTheSummary() {
        bookingType.value = BookingType.TwoWay
        // With TwoWay, finishing the outbound food goes to the return's addons, because the return
        // route does not ask for passengers.
        assertEquals("addons?direction=Return", navigator.nextStep(TicketSection.Food, BookingType.TwoWay, Outbound))
        assertEquals("bookingSummary", navigator.nextStep(TicketSection.Food, BookingType.TwoWay, Return))
    }

    @Test
    fun returnAddedFromTheSummaryRunsOnlyTheReturnStepsAndEndsWithTheSummary() {
        returns.startAddingReturnFromBookingSummary()
        // While a return is being added from the summary, an outbound step yields null.
        assertNull(navigator.nextStep(TicketSection.Food, BookingType.TwoWay, Outbound))
        assertEquals("food?direction=Return", navigator.nextStep(TicketSection.Addons, BookingType.TwoWay, Return))
        // Finishing the return's food goes back to bookingSummary and resets
        // isAddingReturnFromBookingSummary, as the next line asserts.
        assertEquals("bookingSummary", navigator.nextStep(TicketSection.Food, BookingType.TwoWay, Return))
        assertFalse(returns.returnState.value.isAddingReturnFromBookingSummary)
    }
}
