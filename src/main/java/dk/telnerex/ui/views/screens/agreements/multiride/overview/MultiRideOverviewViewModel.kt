/*
 * Mirrors the multi-ride manager's card list into a view state and starts a load when the view
 * model is created. Cards reach the screen only through the collector on the manager's state flow.
 * The load calls only start the work and pass their result to handlePotentialError with the
 * snackbar service. The loading flag is cleared once, after the first load, and reload leaves it
 * untouched.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.agreement.multiride.IMultiRideManager
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MultiRideOverviewViewModel @Inject constructor(
    private val multiRideManager: IMultiRideManager,
    private val snackbarService: ISnackbarService
) : ViewModel() {
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        viewModelScope.launch {
            multiRideManager.state.collect { state -> _viewState.update { it.copy(multiRideCards = state.multiRideCards) } }
        }
        viewModelScope.launch {
            multiRideManager.loadMultiRides().handlePotentialError(snackbarService)
            // Runs once the load's result has gone through handlePotentialError, without checking
            // that result.
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    fun reload() {
        viewModelScope.launch { multiRideManager.loadMultiRides().handlePotentialError(snackbarService) }
    }

    data class ViewState(val isLoading: Boolean = true, val multiRideCards: List<MultiRideCard> = emptyList())
}
