package dk.telnerex.managers.checkout

import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection

/**
 * The order of the checkout steps: per direction the passengers (where the route asks for them),
 * addons and food, then the booking summary. Steps are given as routes.
 */
interface ICheckoutNavigator {
    /**
     * Starts the checkout of the selected departures; null when no departure is selected.
     */
    fun startCheckout(): String?

    /**
     * The step after the given one; null after the summary.
     */
    fun nextStep(currentSection: TicketSection, bookingType: BookingType, currentDirection: DepartureDirection): String?

    /**
     * The sections of the current checkout, in order, for its progress bar.
     */
    fun sections(): List<TicketSection>
}
