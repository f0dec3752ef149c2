package dk.telnerex.ui.views.screens.tickets.refund

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.booking.Booking
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The booking just refunded: the tickets manager's active booking when the receipt opens.
 */
@HiltViewModel
class RefundReceiptViewModel @Inject constructor(ticketsManager: TicketsManager) : ViewModel() {
    data class State(val lastActiveBooking: Booking?)

    val state: StateFlow<State> = MutableStateFlow(State(ticketsManager.state.value.activeBooking))
}
