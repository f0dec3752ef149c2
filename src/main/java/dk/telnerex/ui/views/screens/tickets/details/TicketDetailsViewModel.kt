/*
 * Loads one booking from the tickets manager using the reservation number, phone, site and history
 * flag from the navigation arguments. It combines the booking with its header's early-check-in
 * flag and the on-board food orders for the same departure into one ViewState. Refunding, receipt
 * sharing and load errors are exposed as separate boolean flows for the screen. startEdit and
 * startSimpleChange hand the loaded booking to the edit and simple-change checkout managers and do
 * nothing before it has loaded.
 */
package dk.telnerex.ui.views.screens.tickets.details

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.extensions.forceGetString
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.extensions.onFailure
import dk.telnerex.extensions.onSuccess
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.ISimpleChangeCheckoutManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.managers.saleOnBoard.ISaleOnBoardManager
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.config.Site
import dk.telnerex.model.saleOnBoard.SaleOnBoardDeparture
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime

/**
 * One booking, found by reservation number, phone and site, with the food ordered on board for its
 * departure. viewState is null until it is loaded.
 */
@HiltViewModel
class TicketDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ticketsManager: TicketsManager,
    private val editManager: IEditManager,
    private val routeManager: IRouteManager,
    private val simpleChangeCheckoutManager: ISimpleChangeCheckoutManager,
    private val snackbarService: ISnackbarService,
    private val saleOnBoardManager: ISaleOnBoardManager,
) : ViewModel() {
    data class ViewState(
        val reservationNumber: String,
        val phone: String,
        val site: Site,
        val isHistory: Boolean,
        val booking: Booking,
        val routeWithEarlyCheckIn: Boolean,
        val saleOnBoardOrders: List<SaleOnBoardOrder>,
    ) {
        /**
         * Computed on each read against the current clock. It needs a route that allows early
         * check-in and a departure less than two days away: a departure 47 hours ahead qualifies,
         * one 49 hours ahead does not.
         */
        val earlyCheckInPossible: Boolean
            get() = routeWithEarlyCheckIn && booking.ticket.departure.departureDateTime().isBefore(LocalDateTime.now().plusDays(2))
    }

    /**
     * These argument values are fixed for the view model's life and are used by every reload,
     * refund and receipt request.
     */
    private val reservationNumber = savedStateHandle.forceGetString("id")
    private val phone = savedStateHandle.forceGetString("phone")
    private val site = Site(savedStateHandle.forceGetString("site"))
    /**
     * A missing flag counts as not history, so the action buttons are shown.
     */
    private val isHistory = savedStateHandle.get<Boolean>("isHistory") ?: false

    private val _viewState = MutableStateFlow<ViewState?>(null)
    val viewState: StateFlow<ViewState?> = _viewState
    /**
     * Set when getBooking fails and cleared at the start of each reload.
     */
    val hasError = MutableStateFlow(false)
    val isRefunding = MutableStateFlow(false)
    val isSharing = MutableStateFlow(false)

    init {
        reload()
    }

    fun reload() {
        // The previous viewState is kept while a reload runs and is replaced only on success.
        hasError.value = false
        viewModelScope.launch {
            // The header comes from the manager's cached headers when one matches, otherwise it is
            // fetched. With no header, early check-in counts as not allowed.
            ticketsManager.getBooking(reservationNumber, phone, site).handlePotentialError(snackbarService)
                .onSuccess { booking ->
                    val header = ticketsManager.state.value.bookingHeaders.find { it.reservationId == reservationNumber }
                        ?: ticketsManager.getBookingHeader(reservationNumber, phone)
                    // Orders are read once from the current on-board state and matched by
                    // departure equality. Orders placed later appear only after another reload.
                    val orders = saleOnBoardManager.saleOnBoardState.value.orders
                        .filter { it.departure == SaleOnBoardDeparture(booking.ticket.departure) }
                    _viewState.value = ViewState(reservationNumber, phone, site, isHistory, booking, header?.isEarlyCheckInAllowed == true, orders)
                }
                .onFailure { hasError.value = true }
        }
    }

    fun refund(proceed: () -> Unit) {
        // Keeps the refund button disabled until the request ends. proceed runs only on success.
        isRefunding.value = true
        viewModelScope.launch {
            ticketsManager.refund(reservationNumber, phone, site).handlePotentialError(snackbarService).onSuccess { proceed() }
            isRefunding.value = false
        }
    }

    /**
     * Downloads the receipt into the cache and offers it to other apps.
     */
    fun shareReceipt(context: Context) {
        isSharing.value = true
        viewModelScope.launch {
            // Creates the receipts folder in the cache if needed. The file name depends only on
            // the reservation number, so every share of one booking uses the same path.
            val file = File(context.cacheDir, "receipts/$reservationNumber.pdf").apply { parentFile?.mkdirs() }
            ticketsManager.downloadReceipt(reservationNumber, phone, file).handlePotentialError(snackbarService).onSuccess {
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover this cache folder, otherwise getUriForFile throws.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The read grant lets the chosen app open the content URI. NEW_TASK allows
                // starting the chooser from a context that is not an activity.
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // Cleared after either outcome, including after the chooser has been started.
            isSharing.value = false
        }
    }

    fun showRefundDisabledMessage() {
        viewModelScope.launch {
            snackbarService.publishEvent(SnackbarEvent.Error(SnackbarText.ResourceText(R.string.ticketDetails_refundNotPossible)))
        }
    }

    /** Starts changing this booking's departure on its own route, transportation and passengers. */
    fun startEdit() {
        // The edit manager is set up at once, but route setup runs in a coroutine. The caller
        // navigates right after this returns, so route setup may still be running when the edit
        // screen opens.
        val booking = _viewState.value?.booking ?: return
        editManager.startEdit(booking)
        viewModelScope.launch { routeManager.setupForEdit(booking) }
    }

    /** Starts adding addons or food to this booking. */
    fun startSimpleChange() {
        // earlyCheckIn is false here, unlike the early check-in flow, which starts the same
        // manager with true.
        _viewState.value?.let { simpleChangeCheckoutManager.start(it.booking, earlyCheckIn = false) }
    }
}
