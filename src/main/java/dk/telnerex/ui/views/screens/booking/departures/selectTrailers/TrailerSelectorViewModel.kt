/*
 * Loads the trailers once, when the view model is created, and keeps the pick in its own view
 * state until saveAndClose hands it to the route manager. The pick starts from the outbound
 * selection's trailer, so an earlier choice shows as checked.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTrailers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.product.TrailerProduct
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TrailerSelectorViewModel @Inject constructor(
    private val routeManager: IRouteManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    data class ViewState(
        val isLoading: Boolean = true,
        val trailers: List<TrailerProduct> = emptyList(),
        val selectedTrailer: TrailerProduct? = null,
    )

    private val _viewState = MutableStateFlow(ViewState(selectedTrailer = routeManager.outboundSelectedState.value?.selectedTrailer))
    val viewState: StateFlow<ViewState> = _viewState

    init {
        viewModelScope.launch {
            val result = routeManager.getTrailers()
            // On failure an error is shown, but loading still ends, with an empty list.
            if (result !is ManagerResult.Success) snackbarService.publishGenericError()
            // Trailers are shown in ascending sortOrder.
            _viewState.update { it.copy(isLoading = false, trailers = (result as? ManagerResult.Success)?.data.orEmpty().sortedBy { t -> t.sortOrder }) }
        }
    }

    fun trailerSelected(trailer: TrailerProduct) = _viewState.update { it.copy(selectedTrailer = trailer) }

    fun saveAndClose(close: () -> Unit) {
        // The pick reaches the route only here. Closing the sheet any other way leaves the route's
        // trailer unchanged.
        routeManager.setTrailer(_viewState.value.selectedTrailer)
        close()
    }
}
