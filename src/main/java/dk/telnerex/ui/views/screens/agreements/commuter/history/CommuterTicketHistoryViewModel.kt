/*
 * Loads the ticket history of one commuter agreement once, when the view model is created, and
 * publishes it as a single view state. Both ids come from the saved navigation arguments. The
 * state starts as loading, carrying the agreement id or an empty string. One later update clears
 * the loading flag and stores the fetched bookings, or null on error.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.history

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.commuter.ICommuterManager
import dk.telnerex.model.agreement.commute.CommuterBooking
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommuterTicketHistoryViewModel @Inject constructor(
    private val commuterManager: ICommuterManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val commuterId: String? = savedStateHandle["commuterId"]
    private val commuterAgreementId: String? = savedStateHandle["commuterAgreementId"]

    private val _viewState =
        MutableStateFlow(
            ViewState(commuterAgreementId = commuterAgreementId ?: "",)
        )
    val viewState: StateFlow<ViewState> get() = _viewState

    init {
        loadHistory()
    }

    private fun loadHistory() {
        // If either id is missing, nothing is fetched and isLoading stays true.
        if (commuterId == null) return
        if (commuterAgreementId == null) return

        viewModelScope.launch {
            // The result is passed through handlePotentialError with the snackbar service before
            // the Success and Error cases are mapped.
            val result = commuterManager.getAgreementHistory(commuterId, commuterAgreementId).handlePotentialError(snackbarService)
            val tickets = when (result) {
                is ManagerResult.Error -> null
                is ManagerResult.Success -> result.data
            }
            // copy keeps the agreement id and category type set at construction, and changes only
            // isLoading and tickets.
            _viewState.update {
                it.copy(isLoading = false, tickets = tickets)
            }
        }
    }

    data class ViewState(
        val isLoading: Boolean = true,
        val commuterAgreementId: String,
        val ticketCategoryType: TicketCategoryType = TicketCategoryType.Commuter,
        val tickets: List<CommuterBooking>? = null
    )
}
