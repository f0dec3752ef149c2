/*
 * Exposes commuter agreements and a loading flag to the screen as one StateFlow. Data moves one
 * way: the manager's state stream is copied into the view state, while loads only trigger the
 * manager and send errors to the snackbar service. Loaded agreements come back through that
 * stream, not through the load result.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.agreement.commuter.ICommuterManager
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommuterOverviewViewModel @Inject constructor(
    private val commuterManager: ICommuterManager,
    private val snackbarService: ISnackbarService
) : ViewModel() {
    /**
     * Starts with isLoading true, so the first frame shows loading before the initial load begins.
     */
    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        // Mirror the manager's agreements into the view state
        viewModelScope.launch {
            // Only the agreements field is replaced, so the isLoading value set by loadAgreements
            // is kept.
            commuterManager.state.collectLatest { state ->
                _viewState.update { it.copy(agreements = state.agreements) }
            }
        }
        // The initial load shows the loading state, while reload does not.
        loadAgreements(showLoading = true)
    }

    private fun loadAgreements(showLoading: Boolean) {
        viewModelScope.launch {
            if (showLoading) {
                _viewState.update { it.copy(isLoading = true) }
            }
            // The result is only checked for errors here, since its data reaches the view through
            // the collector in init.
            val result = commuterManager.loadAgreements()
            result.handlePotentialError(snackbarService)
            // Only a call that raised the flag clears it, so a silent reload never ends a loading
            // state shown by another load.
            if (showLoading) {
                _viewState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Refreshes without touching isLoading, so the screen keeps its current content visible.
     */
    fun reload() {
        loadAgreements(showLoading = false)
    }

    data class ViewState(
        val isLoading: Boolean = true,
        val agreements: List<CommuterAgreement> = emptyList()
    )
}
