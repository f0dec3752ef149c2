/*
 * Combines the tickets manager's shared state with a local loading flag into one view state, and
 * asks the manager to refresh its local bookings when created and on each reload. The bookings
 * come straight from the manager's state flow, so they change whenever that state changes. The
 * loading flag only follows this view model's own refresh.
 */
package dk.telnerex.ui.views.screens.tickets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.booking.BookingHeader
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The upcoming tickets of this device or account and of the agreements, reloaded on opening.
 */
@HiltViewModel
class TicketsViewModel @Inject constructor(
    private val ticketsManager: TicketsManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    data class ViewState(
        val bookings: List<BookingHeader> = emptyList(),
        val isLoading: Boolean = true,
    )

    /**
     * Starts true because init calls reload at once. This matches the default of
     * ViewState.isLoading.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Eagerly starts collecting in viewModelScope at creation, so the value stays current even
     * with no collector. The default ViewState (empty list, loading) is shown until both sources
     * have emitted.
     */
    val viewState: StateFlow<ViewState> = combine(ticketsManager.state, isLoading) { state, loading ->
        ViewState(state.upcomingBookingHeaders, loading)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState())

    init {
        reload()
    }

    fun reload() {
        isLoading.value = true
        viewModelScope.launch {
            // The result is not checked, so the loading flag is cleared after both success and
            // failure.
            ticketsManager.updateLocalBookings().handlePotentialError(snackbarService)
            isLoading.value = false
        }
    }
}
