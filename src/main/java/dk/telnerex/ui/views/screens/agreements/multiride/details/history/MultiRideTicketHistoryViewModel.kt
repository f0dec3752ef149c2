/*
 * Holds the state for the multi-ride ticket history screen. The multi-ride id comes from the saved
 * navigation arguments under "id". On creation the model starts fetching that multi-ride's ticket
 * history from the manager in its coroutine scope, and it also looks up the ticket category from
 * the manager's currently cached cards. Both results merge into one ViewState flow that the screen
 * collects.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.details.history

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.model.agreement.multiRide.MultiRideBookingTicket
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MultiRideTicketHistoryViewModel @Inject constructor(
    private val multiRideManager: MultiRideManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * This is null when the argument is absent, and then no history request is made.
     */
    private val multiRideId: String? = savedStateHandle["id"]

    private val _viewState = MutableStateFlow(
        ViewState(multiRideId = multiRideId)
    )
    val viewState: StateFlow<ViewState>
        get() = _viewState

    init {
        loadTickets()

        // The manager's state value is read once at creation, so later changes to its card list
        // are not picked up. If no card matches the id, ticketCategory stays null.
        _viewState.update {
            it.copy(
                ticketCategory = multiRideManager.state.value.multiRideCards.firstOrNull { card ->
                    card.id == multiRideId
                }?.ticketType
            )
        }
    }

    private fun loadTickets() {
        // Without an id the function returns early, and isLoading keeps its default of true.
        val id = viewState.value.multiRideId ?: return

        _viewState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            val result = multiRideManager.getTicketHistory(id).handlePotentialError(snackbarService)
            // An error result becomes null tickets, which is the same value the state held before
            // any load.
            val tickets = when (result) {
                is ManagerResult.Success -> result.data
                is ManagerResult.Error -> null
            }

            // The update copies the current state, so the category set in init is kept alongside
            // the new tickets and the cleared loading flag.
            _viewState.update {
                it.copy(
                    isLoading = false,
                    tickets = tickets
                )
            }
        }
    }

    data class ViewState(
        val multiRideId: String? = null,
        val isLoading: Boolean = true,
        val tickets: List<MultiRideBookingTicket>? = null,
        val ticketCategory: TicketCategoryType? = null,
    )
}
