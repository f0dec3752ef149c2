/*
 * Shows the receipt bottom sheet once the view model has fetched the changed booking. It holds a
 * thank-you title, the reservation number and the full ticket summary. Closing the sheet and the
 * receipt's primary action both call onCloseRequest.
 */
package dk.telnerex.ui.views.screens.booking.simpleChange.receipt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.model.booking.ProductType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.booking.receipt.ReceiptView
import dk.telnerex.ui.views.shared.ticket.ticketSummary.TicketSummaryView

/**
 * Receipt of products added to a booked ticket: the booking as changed.
 */
@Composable
fun SimpleChangeReceiptScreen(
    viewModel: SimpleChangeReceiptViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    onCloseRequest: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    BottomSheetContainer(
        annotatedTitle = null,
        headerBackgroundColor = AppColor.grey6,
        bottomSheetNavigator = bottomSheetNavigator,
        onCloseAction = onCloseRequest,
    ) {
        // Until the booking arrives, or if the fetch fails, the sheet shows only its header.
        val booking = state.booking ?: return@BottomSheetContainer
        ReceiptView(
            title = stringResource(R.string.receipt_thanksForYourOrder),
            body = AnnotatedString(stringResource(R.string.receipt_reservationNumber, booking.reservationNumber)),
            primaryAction = onCloseRequest,
        ) {
            val ticket = booking.ticket
            // Products are split by type: Catering goes to food and everything else to addons. Of
            // the transport products, only the first Trailer is passed as trailer, and all
            // non-trailers are passed as transport products. Person data is asked for only when
            // passenger data exists.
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
}
