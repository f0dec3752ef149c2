/*
 * Backs a transportation picker. On creation it copies the current selection and the list of
 * transportations from the route manager into a state flow, and it updates the selection as the
 * user picks. On save it either hands the choice back for a freight step or stores it in the route
 * manager. A missing shared selected state or an empty choice leads to an error snackbar.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import dk.molslinien.R
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.config.Transportation
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

@HiltViewModel
class TransportationSelectorViewModel @Inject constructor(
    private val snackbarService: ISnackbarService,
    private val routeManager: IRouteManager,
) : ViewModel() {
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            // If the route manager has no shared selected state, nothing is loaded and a generic
            // error is published instead, so the view state stays empty.
            routeManager.sharedSelectedState.value?.let { selectedState ->
                val transportations = routeManager.getTransportations()

                _viewState.update {
                    ViewState(
                        selectedTransportation = selectedState.selectedTransportation,
                        transportations = transportations,
                    )
                }
            } ?: snackbarService.publishGenericError()
        }
    }

    fun saveAndClose(proceed: (Boolean, String) -> Unit) {
        // Saving with nothing selected only shows the validation snackbar and never calls proceed.
        val selectedTransportation = _viewState.value.selectedTransportation ?: run {
            showValidationMessage()
            return
        }

        val isFreightPossible = selectedTransportation.isFreightPossible

        viewModelScope.launch {
            // When freight is possible, the transportation is not stored here, and proceed gets
            // true and the id. Otherwise it is stored first, and then proceed gets false and an
            // empty id.
            if (isFreightPossible) {
                proceed(true, selectedTransportation.id)
            } else {
                routeManager.setTransportation(selectedTransportation)
                proceed(false, "")
            }
        }
    }

    fun showValidationMessage() {
        viewModelScope.launch {
            snackbarService.publishEvent(
                SnackbarEvent.Error(
                    message = SnackbarText.ResourceText(R.string.transportation_mustSelectTransportation)
                )
            )
        }
    }

    fun transportationSelected(transportation: Transportation) {
        _viewState.updateAndGet { state ->
            state.copy(selectedTransportation = transportation)
        }
    }

    data class ViewState(
        val selectedTransportation: Transportation? = null,
        val transportations: List<Transportation> = emptyList(),
    )
}
