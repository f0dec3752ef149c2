/*
 * Loads past tickets a page at a time, using the number already held as the offset. The screen
 * reports each index it shows, and only the last one triggers the next page. endReached stops
 * further loads once a successful page comes back short. Each loaded page is appended to the list
 * in the view state.
 */
package dk.telnerex.ui.views.screens.tickets.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.booking.BookingHeader
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * Past tickets, loaded a page at a time as the list scrolls to its end.
 */
@HiltViewModel
class TicketHistoryViewModel @Inject constructor(
    private val ticketsManager: TicketsManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    data class ViewState(
        val bookings: List<BookingHeader> = emptyList(),
        val isLoading: Boolean = true,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState
    /**
     * Set only after a successful load, so a failed load leaves it unchanged and the next scroll
     * to the end retries.
     */
    private var endReached = false

    init {
        loadPage()
    }

    fun ticketIndexShown(index: Int) {
        val state = _viewState.value
        // Loads only at the last index, while idle and before the end. Example: with 20 bookings,
        // index 19 loads a page with skip 20.
        if (index == state.bookings.lastIndex && !state.isLoading && !endReached) loadPage()
    }

    private fun loadPage() {
        // isLoading is set and the skip read in one atomic update before launching, so a second
        // index report in between sees isLoading and does nothing.
        val skip = _viewState.updateAndGet { it.copy(isLoading = true) }.bookings.size
        viewModelScope.launch {
            val success = (ticketsManager.getTicketHistory(PAGE_SIZE, skip).handlePotentialError(snackbarService) as? ManagerResult.Success)
            val page = success?.data.orEmpty()
            // Example: a page of 7 against PAGE_SIZE 20 marks the end; a full page of 20 does not,
            // so one more request can follow.
            if (success != null) endReached = page.size < PAGE_SIZE
            // On failure the page is empty, so the list stays as it was and isLoading still
            // clears.
            _viewState.update { it.copy(bookings = it.bookings + page, isLoading = false) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
