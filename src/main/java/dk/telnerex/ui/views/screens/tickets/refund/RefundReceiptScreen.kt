/*
 * Shows the confirmation after a ticket refund by collecting the view model's state and passing
 * its last active booking to a shared receipt layout. RefundReceiptScreen draws nothing until a
 * booking is present. ReceiptContent fills the receipt's title, body and button, sets both actions
 * to dismiss, and fills two slots: refund amounts and a summary of the ticket.
 */
package dk.telnerex.ui.views.screens.tickets.refund

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.ProductType
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.screens.booking.receipt.ReceiptView
import dk.telnerex.ui.views.shared.ticket.ticketSummary.TicketSummaryView

@Composable
fun RefundReceiptScreen(viewModel: RefundReceiptViewModel, dismiss: () -> Unit) {
    val state by viewModel.state.collectAsState()
    // While lastActiveBooking is null the function returns before drawing anything, and it runs
    // again whenever the collected state changes.
    val booking = state.lastActiveBooking ?: return

    ReceiptContent(booking, dismiss)
}

@Composable
private fun ReceiptContent(booking: Booking, dismiss: () -> Unit) {
    // Primary and secondary actions both call dismiss, so either one closes the receipt the same
    // way.
    ReceiptView(
        title = stringResource(R.string.refund_ticketRefunded),
        body = AnnotatedString(stringResource(R.string.refund_onAccountInBankdays)),
        buttonTitle = stringResource(R.string.receipt_showMyTickets),
        primaryAction = dismiss,
        secondaryAction = dismiss,
        content = {
            val refundAmount = booking.refundAmount
            val refundFee = booking.refundFee

            if (refundAmount != null && refundFee != null) {
                // The divider and amounts appear only when refundAmount and refundFee are both
                // non-null; if either is missing this slot stays empty.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        top = 8.dp,
                        bottom = 24.dp
                    )
                )
                RefundAmountsView(
                    refundAmount = refundAmount,
                    handlingFee = refundFee
                )
            }
        }
    ) {
        val ticket = booking.ticket
        // Catering products go to food and all other products to addons; the first Trailer
        // transport product becomes trailer and the rest stay in transportProducts;
        // askForPersonData is true only when passenger data is non-empty.
        TicketSummaryView(
            headerTitle = stringResource(id = R.string.ticketSummary_myTravel),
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
            passengers = ticket.passengerInfo.passengerData,
            askForPersonData = ticket.passengerInfo.passengerData.isNotEmpty(),
            availableProductTypes = ticket.availableProductTypes
        )
    }
}
