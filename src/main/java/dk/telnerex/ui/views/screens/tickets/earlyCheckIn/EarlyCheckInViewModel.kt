/*
 * Loads the booking named by the navigation arguments and uses it to set up the early-check-in
 * passenger manager and start the simple-change checkout. It then mirrors the passenger manager's
 * state into its own ViewState for the screen. Vehicle changes go to the passenger manager and
 * come back through that same state flow. checkIn picks the next step from whether the
 * simple-change checkout holds changes.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGetString
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.checkout.IEarlyCheckInPassengerManager
import dk.telnerex.managers.checkout.ISimpleChangeCheckoutManager
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.config.Site
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the booking to check in early and keeps the passengers and vehicle picked for it.
 */
@HiltViewModel
class EarlyCheckInViewModel @Inject constructor(
    private val ticketsManager: TicketsManager,
    private val earlyCheckInPassengerManager: IEarlyCheckInPassengerManager,
    private val simpleChangeCheckoutManager: ISimpleChangeCheckoutManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Booking, passengers and vehicle come only from the passenger manager's state. isLoading
     * starts true and is cleared once, after the first fetch.
     */
    data class ViewState(
        val booking: Booking? = null,
        val selectedPassengers: List<BookingPassenger> = emptyList(),
        val selectedVehicle: UserVehicle? = null,
        val isLoading: Boolean = true,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        val reservationNumber = savedStateHandle.forceGetString("reservationNumber")
        val phone = savedStateHandle.forceGetString("phone")
        val site = Site(savedStateHandle.forceGetString("site"))
        // A single coroutine runs the fetch and then the collect. The collect starts only after
        // setup and runs until viewModelScope is cancelled.
        viewModelScope.launch {
            val result = ticketsManager.getBooking(reservationNumber, phone, site).handlePotentialError(snackbarService)
            // On failure neither manager is set up, but loading still ends and the collect still
            // runs, so the view shows whatever state the passenger manager holds.
            if (result is ManagerResult.Success) {
                // The passenger manager is set up before the checkout starts. earlyCheckIn is true
                // here, while the ticket details screen passes false.
                earlyCheckInPassengerManager.setup(result.data)
                simpleChangeCheckoutManager.start(result.data, earlyCheckIn = true)
            }
            // Loading ends after either outcome, before any state has been mirrored.
            _viewState.update { it.copy(isLoading = false) }
            earlyCheckInPassengerManager.state.collect { state ->
                _viewState.update {
                    it.copy(booking = state.booking, selectedPassengers = state.selectedPassengers, selectedVehicle = state.selectedVehicle)
                }
            }
        }
    }

    fun updateSelectedVehicle(vehicle: UserVehicle) = earlyCheckInPassengerManager.updateSelectedVehicle(vehicle)

    fun clearSelectedVehicle() = earlyCheckInPassengerManager.updateSelectedVehicle(null)

    /**
     * With addons or food added, the check-in goes through the summary and payment of what was
     * added; otherwise straight to processing.
     */
    fun checkIn(proceedToSummary: () -> Unit, proceedToOnlyEarlyCheckIn: () -> Unit) {
        // Does nothing until the passenger manager's state has supplied a booking.
        if (_viewState.value.booking == null) return
        if (simpleChangeCheckoutManager.simpleChangeCheckoutState.value.hasChanges) proceedToSummary() else proceedToOnlyEarlyCheckIn()
    }
}
