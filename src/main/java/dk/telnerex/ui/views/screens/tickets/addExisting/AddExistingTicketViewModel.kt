/*
 * Holds the add-ticket form's phone number and reservation number as the user edits them, and
 * submits them to the tickets manager to attach a booking. Each edit replaces the immutable
 * ViewState through update. addTicket marks the state as loading and sends the values it captured.
 * On success it closes through the caller's dismiss callback; on failure it reports to the
 * snackbar. In both cases it then clears loading.
 */
package dk.telnerex.ui.views.screens.tickets.addExisting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.extensions.onFailure
import dk.telnerex.extensions.onSuccess
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

@HiltViewModel
class AddExistingTicketViewModel @Inject constructor(
    private val ticketsManager: TicketsManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    data class ViewState(
        val phoneNumber: PhoneNumber = PhoneNumber.default(),
        val reservationNumber: String = "",
        val isLoading: Boolean = false,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Replaces only the country code and keeps the national number typed so far.
     */
    fun updatePhoneNumberCode(code: String) {
        _viewState.update { it.copy(phoneNumber = it.phoneNumber.copy(countryCode = code)) }
    }

    fun onPhoneNumberChange(phoneNumber: PhoneNumber) {
        _viewState.update { it.copy(phoneNumber = phoneNumber) }
    }

    fun onReservationNumberChange(reservationNumber: String) {
        _viewState.update { it.copy(reservationNumber = reservationNumber) }
    }

    /**
     * The message arrives as ready-made text and is published as an error snackbar event from
     * viewModelScope.
     */
    fun showValidationMessage(message: String) {
        viewModelScope.launch { snackbarService.publishEvent(SnackbarEvent.Error(SnackbarText.StringText(message))) }
    }

    /**
     * The ticket is found by reservation number and the phone number without its country code.
     */
    fun addTicket(dismiss: () -> Unit) {
        // updateAndGet returns the state with loading set, so the request uses exactly the values
        // present at submit time, even if the user types again while it runs.
        val state = _viewState.updateAndGet { it.copy(isLoading = true) }
        viewModelScope.launch {
            ticketsManager.addTicket(state.reservationNumber, state.phoneNumber.nationalNumber)
                .onSuccess { dismiss() }
                .onFailure { it.handleError(snackbarService) }
            // Cleared after either outcome, on success after dismiss has already run.
            _viewState.update { it.copy(isLoading = false) }
        }
    }
}
