/*
 * Builds one lazy-list item that shows a booked ticket's summary from the ticket, its booking and
 * the screen's view state. Products are split so that catering goes to food and everything else to
 * addons. The first trailer is taken out of the transport products, and the remaining non-trailer
 * products are listed separately. Actions are passed as null to withhold them: the calendar action
 * in history mode, and the product and food additions unless the booking can change and is not
 * history.
 */
package dk.telnerex.ui.views.screens.tickets.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import dk.molslinien.R
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingTicket
import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.model.booking.ProductType
import dk.telnerex.ui.views.shared.ticket.ticketSummary.TicketSummaryView

internal class TicketSummaryItem(
    private val ticket: BookingTicket,
    private val booking: Booking,
    private val state: TicketDetailsViewModel.ViewState,
    private val addToCalendar: (IDepartureInfo) -> Unit,
    private val addProducts: () -> Unit,
    private val addFood: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Two bookings are read here: the totals, reservation number and dimming come from
        // booking, while change permission comes from state.booking.
        TicketSummaryView(
            headerTitle = stringResource(R.string.ticketSummary_myTravel),
            departure = ticket.departure,
            category = ticket.toTicketCategory(),
            transportation = ticket.transport,
            cargoInfo = ticket.cargoInfo,
            passengerInfo = ticket.passengerInfo.toPassengerInfo(),
            addons = ticket.products.filter { it.productType != ProductType.Catering },
            food = ticket.products.filter { it.productType == ProductType.Catering },
            trailer = ticket.transportProducts.firstOrNull { it.productType == ProductType.Trailer },
            transportProducts = ticket.transportProducts.filter { it.productType != ProductType.Trailer },
            totalPrice = booking.orderTotal,
            ticketPrice = ticket.ticketPrice,
            reservationNumber = booking.reservationNumber,
            addToCalendar = if (state.isHistory) null else addToCalendar,
            passengers = ticket.passengerInfo.passengerData,
            askForPersonData = ticket.passengerInfo.passengerData.isNotEmpty(),
            showDimmedOverlay = !booking.isActive,
            addProducts = if (state.booking.canChange && !state.isHistory) {
                // Both conditions must hold, so a changeable booking shown in history still passes
                // null here.
                addProducts
            } else {
                null
            },
            addFood = if (state.booking.canChange && !state.isHistory) {
                addFood
            } else {
                null
            },
            availableProductTypes = ticket.availableProductTypes
        )
    }
}
