/*
 * Sends the early check-in for the booking held by the check-in manager and reports when it
 * succeeded. startEarlyCheckIn reads the manager's booking, selected passengers and vehicle at the
 * moment it is called. It maps them to request parameters and calls the tickets manager in the
 * view model's scope. Success sets isCheckedIn; a missing booking or any result other than Success
 * calls dismiss instead.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn.processing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.checkout.IEarlyCheckInPassengerManager
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.booking.request.CreateBookingRequestParameters
import dk.telnerex.services.booking.request.EarlyCheckInRequestParameters
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Sends the early check-in with the picked passengers and vehicle, and reports when it is done.
 */
@HiltViewModel
class EarlyCheckInProcessingViewModel @Inject constructor(
    private val ticketsManager: TicketsManager,
    private val earlyCheckInPassengerManager: IEarlyCheckInPassengerManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    /**
     * isCompleted only mirrors isCheckedIn.
     */
    data class ViewState(val isCheckedIn: Boolean = false) {
        fun isCompleted() = isCheckedIn
    }

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Checks the booking in; a failure is shown and the sheet dismissed.
     */
    fun startEarlyCheckIn(dismiss: () -> Unit) {
        val state = earlyCheckInPassengerManager.state.value
        // With no booking, dismiss runs at once and no request is sent.
        val booking = state.booking ?: return dismiss()
        val parameters = EarlyCheckInRequestParameters(
            state.selectedPassengers.map {
                // One request entry per selected passenger, in selection order; gender is wrapped
                // only when set. The license plate after this list is null when no vehicle is
                // picked.
                CreateBookingRequestParameters.PassengerRequestDTO(
                    it.firstName, it.lastName, it.gender?.let { gender -> GenderDTO(gender) }, it.birthDate, it.nationality
                )
            },
            state.selectedVehicle?.licensePlate,
        )
        viewModelScope.launch {
            // Errors go through handlePotentialError with the snackbar service; anything but
            // ManagerResult.Success then leads to dismiss.
            val result = ticketsManager.earlyCheckIn(booking.reservationNumber, booking.phone, booking.site, parameters)
                .handlePotentialError(snackbarService)
            if (result is ManagerResult.Success) _viewState.value = ViewState(isCheckedIn = true) else dismiss()
        }
    }
}
