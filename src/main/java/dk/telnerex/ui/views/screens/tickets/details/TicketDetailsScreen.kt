/*
 * Renders one booking from TicketDetailsViewModel as a scrolling list of sections and routes each
 * user action to the view model, to a navigation callback from the caller, or to both. Four view
 * model flows drive it: viewState (null until loaded), hasError, isRefunding and isSharing. The
 * edit and add actions first call the view model so it can start the matching change, and then
 * navigate. A refund goes through a local confirmation dialog before the view model is asked, and
 * the refund receipt callback runs only when the refund succeeds.
 */
package dk.telnerex.ui.views.screens.tickets.details

import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.toMilliseconds
import dk.telnerex.model.booking.BarcodeType
import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.model.config.Site
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.screens.booking.shared.kombardoTravelDetails.IKombardoTravelDetailsHandler
import org.threeten.bp.LocalDateTime

@Composable
fun TicketDetailsScreen(
    viewModel: TicketDetailsViewModel,
    expandBarcode: (barcode: String, description: String?) -> Unit,
    showFoodBarcode: (barcode: String) -> Unit,
    showLoungeBarcode: (barcode: String, persons: Int, departureTime: LocalDateTime) -> Unit,
    showSaleOnBoardBarcode: (orderNumber: String) -> Unit,
    startEarlyCheckIn: (reservationNumber: String, phone: String, site: Site) -> Unit,
    editTicket: () -> Unit,
    addProducts: () -> Unit,
    addFood: () -> Unit,
    showRefundReceipt: () -> Unit,
) {
    val state by viewModel.viewState.collectAsState()
    val hasError by viewModel.hasError.collectAsState()
    val isRefunding by viewModel.isRefunding.collectAsState()
    val isSharing by viewModel.isSharing.collectAsState()
    // Whether the refund confirmation dialog is open. remember keeps it across recompositions but
    // not across configuration changes.
    var askToRefund by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Opens the calendar's insert screen prefilled with the departure as start, the arrival time
    // on the departure date as end, and the two harbour names as title. runCatching swallows
    // failures to start the activity, such as no app handling the intent. The trailing Unit makes
    // the lambda return Unit instead of the Result.
    val addToCalendar = { departure: IDepartureInfo ->
        runCatching {
            context.startActivity(
                Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, departure.departureDateTime().toMilliseconds())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, departure.date.atTime(departure.arrivalTime).toMilliseconds())
                    .putExtra(CalendarContract.Events.TITLE, "${departure.departureHarborName} - ${departure.arrivalHarborName}")
            )
        }
        Unit
    }

    // Loading shows only while no state has arrived and no error is set. Retry calls reload, which
    // clears hasError first.
    LoadingComponent(isLoading = state == null && !hasError, hasError = hasError, onRetry = viewModel::reload) {
        // Guards against a null state so the sections below can use viewState without null checks.
        val viewState = state ?: return@LoadingComponent
        val booking = viewState.booking
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(AppColor.grey6),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // A refunded or past booking has no valid barcode to show.
            if (booking.isActive) item {
                // This screen passes an empty travel-details state and a no-op map action.
                BarcodeAndEarlyCheckInSection(
                    barcode = booking.barcode,
                    routeWithEarlyCheck = viewState.routeWithEarlyCheckIn,
                    earlyCheckInPossible = viewState.earlyCheckInPossible,
                    hideBarcodeDescription = false,
                    isCheckedIn = booking.isCheckedIn,
                    isWalking = booking.ticket.transport.isWalking,
                    travelDetailsState = IKombardoTravelDetailsHandler.TravelDetailsState(),
                    expandBarcode = expandBarcode,
                    showOnMap = {},
                    startEarlyCheckIn = StartEarlyCheckInAction(startEarlyCheckIn, viewState),
                )
            }
            // History bookings get no action buttons. Refund is offered only when the booking can
            // change and no refund is running, which also blocks a second tap. Edit has the view
            // model start the edit before navigating.
            if (!viewState.isHistory) item {
                TicketDetailsActionButtonsSection(
                    refundable = booking.canChange && !isRefunding,
                    editable = booking.canChange,
                    shareable = true,
                    hideShare = false,
                    hideRefund = false,
                    refund = { askToRefund = true },
                    shareReceipt = ShareReceiptAction(viewModel::shareReceipt, context),
                    editTicket = {
                        viewModel.startEdit()
                        editTicket()
                    },
                    showReceiptDisabledMessage = {},
                    showRefundDisabledMessage = viewModel::showRefundDisabledMessage,
                    shareIsLoading = isSharing,
                )
            }
            // Only the first lounge barcode is used. Its quantity becomes the person count and the
            // booking's departure becomes the time.
            val loungeBarcode = booking.barcodes.find { it.type == BarcodeType.Lounge }
            if (booking.isActive && loungeBarcode != null) item {
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.ticketDetails_loungeAccess),
                    onClick = { showLoungeBarcode(loungeBarcode.barcode, loungeBarcode.quantity, booking.ticket.departure.departureDateTime()) },
                )
            }
            // Shown only for an active booking with a Catering barcode, and only that first
            // barcode's value is passed on.
            val foodBarcode = booking.barcodes.find { it.type == BarcodeType.Catering }
            if (booking.isActive && foodBarcode != null) item {
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.ticketDetails_foodFromBooking),
                    onClick = { showFoodBarcode(foodBarcode.barcode) },
                )
            }
            // The food ordered on board for this departure
            if (booking.isActive) items(viewState.saleOnBoardOrders) { order ->
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.saleOnBoard_ticketDetails_pickupAt, order.shopLocation),
                    onClick = { showSaleOnBoardBarcode(order.orderNumber) },
                )
            }
            // Both add actions start the view model's simple-change checkout before navigating.
            // They do nothing there if no booking has loaded, which cannot happen inside this
            // content.
            item {
                val startAddProducts = {
                    viewModel.startSimpleChange()
                    addProducts()
                }
                val startAddFood = {
                    viewModel.startSimpleChange()
                    addFood()
                }
                // The summary item receives the calendar action and both add actions defined
                // above.
                with(TicketSummaryItem(booking.ticket, booking, viewState, addToCalendar, startAddProducts, startAddFood)) { invoke() }
            }
        }
    }

    // The dialog sits outside LoadingComponent, drawn over the list, and only while the refund
    // button has set askToRefund.
    if (askToRefund) {
        AlertDialog(
            onDismissRequest = { askToRefund = false },
            title = { Text(stringResource(R.string.ticketDetails_refundDialog_title)) },
            text = { Text(stringResource(R.string.ticketDetails_refundDialog_description)) },
            confirmButton = {
                TextButton({
                    // The dialog closes before the refund starts. isRefunding then disables the
                    // refund button until the request ends, and showRefundReceipt runs only on
                    // success.
                    askToRefund = false
                    viewModel.refund(showRefundReceipt)
                }) { Text(stringResource(R.string.ticketDetails_refundTicket)) }
            },
            dismissButton = { TextButton({ askToRefund = false }) { Text(stringResource(R.string.button_cancel)) } },
        )
    }
}
