/*
 * Edits the cargo info of the outbound leg, and of the return leg on two-way trips, for the
 * transportation whose id comes from the saved state. load must run first: it fetches the weight
 * and notes rules and seeds the cargo from the current selection. Edits go to the leg of the
 * active tab. saveAndProceed selects the transportation, stores both cargo infos on the route
 * manager and then dismisses.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGet
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TransportationCargoInfo
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The cargo of each leg of a freight transportation (argument id); saving selects the
 * transportation with its cargo.
 */
@HiltViewModel
class CargoDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val routeManager: IRouteManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    data class ViewState(
        val isLoading: Boolean = true,
        val maxWeightAllowed: Double = 0.0,
        val isWeightRequired: Boolean = false,
        val notesRequired: Boolean = false,
        val hasReturn: Boolean = false,
        val activeDirectionTab: DepartureDirection = DepartureDirection.Outbound,
        val outboundCargoInfo: TransportationCargoInfo = TransportationCargoInfo(null, null, null, null),
        val returnCargoInfo: TransportationCargoInfo? = null,
    )

    private val transportationId: String = savedStateHandle.forceGet("id")
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Loads the cargo rules of the transportation; the sheet is closed when they can't be had.
     */
    fun load(dismiss: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = routeManager.getTransportProducts(transportationId)
            // dismiss gets true on this failure and false after a save. The view state stays in
            // loading.
            if (result !is ManagerResult.Success) {
                snackbarService.publishGenericError()
                dismiss(true)
                return@launch
            }
            // Stored cargo is reused only when the shared selection holds this same
            // transportation. Otherwise the defaults apply.
            val shared = routeManager.sharedSelectedState.value?.takeIf { it.selectedTransportation?.id == transportationId }
            val hasReturn = routeManager.bookingTypeState.value == BookingType.TwoWay
            _viewState.update {
                it.copy(
                    isLoading = false,
                    maxWeightAllowed = result.data.maxWeight,
                    isWeightRequired = result.data.isWeightRequired,
                    notesRequired = result.data.isNotesAvailable,
                    hasReturn = hasReturn,
                    outboundCargoInfo = shared?.outboundCargoInfo ?: it.outboundCargoInfo,
                    returnCargoInfo = if (hasReturn) shared?.returnCargoInfo ?: it.outboundCargoInfo else null,
                )
            }
        }
    }

    fun changeSection(direction: DepartureDirection) = _viewState.update { it.copy(activeDirectionTab = direction) }

    /**
     * "12.5" is stored as 12.5. An empty or non-numeric text such as "12,5" becomes null, so
     * clearing the field clears the weight.
     */
    fun onTotalWeightChange(weight: String) = updateCargo { it.copy(totalWeight = weight.toDoubleOrNull()) }

    fun onNote1Change(note: String) = updateCargo { it.copy(note1 = note) }

    fun onNote2Change(note: String) = updateCargo { it.copy(note2 = note) }

    fun onNote3Change(note: String) = updateCargo { it.copy(note3 = note) }

    /**
     * On the Return tab with no return cargo, as on a Single trip, the edit is dropped.
     */
    private fun updateCargo(transform: (TransportationCargoInfo) -> TransportationCargoInfo) = _viewState.update {
        if (it.activeDirectionTab == DepartureDirection.Outbound) it.copy(outboundCargoInfo = transform(it.outboundCargoInfo))
        else it.copy(returnCargoInfo = it.returnCargoInfo?.let(transform))
    }

    fun showValidationMessage(message: String) {
        // The message is shown as given, as an error snackbar.
        viewModelScope.launch { snackbarService.publishEvent(SnackbarEvent.Error(SnackbarText.StringText(message))) }
    }

    fun saveAndProceed(dismiss: (Boolean) -> Unit) {
        viewModelScope.launch {
            // When the id is no longer among the transportations, nothing is saved and the sheet
            // stays open.
            val transportation = routeManager.getTransportations().firstOrNull { it.id == transportationId } ?: return@launch
            val state = _viewState.value
            routeManager.setTransportation(transportation)
            routeManager.setCargoInfo(state.outboundCargoInfo, state.returnCargoInfo)
            dismiss(false)
        }
    }
}
