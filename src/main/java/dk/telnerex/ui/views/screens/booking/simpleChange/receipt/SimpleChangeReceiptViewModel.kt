/*
 * Fetches the booking named in the simple-change checkout state again, by reservation number,
 * phone and site. It publishes the result in State only when the call succeeds.
 */
package dk.telnerex.ui.views.screens.booking.simpleChange.receipt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.onSuccess
import dk.telnerex.managers.checkout.ISimpleChangeCheckoutManager
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.booking.Booking
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The booking just changed, as the backend now holds it.
 */
@HiltViewModel
class SimpleChangeReceiptViewModel @Inject constructor(
    simpleChangeCheckoutManager: ISimpleChangeCheckoutManager,
    ticketsManager: TicketsManager,
) : ViewModel() {
    data class State(val booking: Booking?)

    /**
     * booking stays null until the fetch succeeds. A failure leaves it null, and nothing retries.
     */
    private val _state = MutableStateFlow(State(null))
    val state: StateFlow<State> = _state

    init {
        // Without an existing booking nothing is fetched.
        simpleChangeCheckoutManager.simpleChangeCheckoutState.value.existingBooking?.let { booking ->
            viewModelScope.launch {
                ticketsManager.getBooking(booking.reservationNumber, booking.phone, booking.site)
                    .onSuccess { changed -> _state.update { it.copy(booking = changed) } }
            }
        }
    }
}
