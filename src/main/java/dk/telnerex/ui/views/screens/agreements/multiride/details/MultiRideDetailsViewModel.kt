/*
 * Builds the detail screen state for one multi-ride card. On creation it follows the manager's
 * card list for that card, and it loads the linked vehicles and the active tickets in parallel.
 * Vehicle add and remove calls go to the manager, and the list is reloaded after each. All results
 * go into one ViewState through update, so concurrent coroutines each touch only their own fields.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.multiride.IMultiRideManager
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.agreement.multiRide.MultiRideAssociatedVehicle
import dk.telnerex.model.agreement.multiRide.MultiRideBookingTicket
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.booking.MultiRideBookingData
import dk.telnerex.model.config.Site
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime

/**
 * Active tickets are the card's booked departures that have not left yet.
 */
@HiltViewModel
class MultiRideDetailsViewModel @Inject constructor(
    private val multiRideManager: IMultiRideManager,
    private val routeManager: IRouteManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read from the saved state entry "id" and used for every manager call.
     */
    private val id: String = savedStateHandle["id"] ?: ""
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * The three jobs may finish in any order; each sets only its own fields.
     */
    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime; the card becomes null when the list has no card
            // with this id.
            multiRideManager.state.collect { state -> _viewState.update { it.copy(multiRideCard = state.multiRideCards.firstOrNull { card -> card.id == id }) } }
        }
        loadVehicles()
        viewModelScope.launch {
            // Taken before the request; with now at 10:00, a departure at 10:00 stays active and
            // one at 09:59 is dropped.
            val now = LocalDateTime.now()
            // Any non-success result becomes null, which leaves activeTickets null once loading
            // ends.
            val tickets = multiRideManager.getTicketHistory(id).handlePotentialError(snackbarService).dataOrNull()
            _viewState.update { state ->
                state.copy(isLoadingTickets = false, activeTickets = tickets?.filterNot { it.date.atTime(it.departureTime).isBefore(now) })
            }
        }
    }

    private fun loadVehicles() {
        viewModelScope.launch {
            val vehicles = multiRideManager.getVehicles(id).handlePotentialError(snackbarService).dataOrNull()
            // Loading ends on failure too, which leaves associatedVehicles null.
            _viewState.update { it.copy(isLoadingVehicles = false, associatedVehicles = vehicles) }
        }
    }

    fun associateVehicle(vehicle: UserVehicle) {
        viewModelScope.launch {
            _viewState.update { it.copy(isLoadingVehicles = true) }
            multiRideManager.addVehicle(id, vehicle.licensePlate).handlePotentialError(snackbarService)
            // Reloads whatever addVehicle returned; loadVehicles clears the loading flag.
            loadVehicles()
        }
    }

    /**
     * A non-null vehicleToRemove marks a pending removal until it is confirmed or cancelled.
     */
    fun triggerRemoveVehicleFlow(vehicle: MultiRideAssociatedVehicle) = _viewState.update { it.copy(vehicleToRemove = vehicle) }

    fun cancelRemoveVehicleFlow() = _viewState.update { it.copy(vehicleToRemove = null) }

    fun removeVehicleAssociation(vehicle: MultiRideAssociatedVehicle) {
        viewModelScope.launch {
            _viewState.update { it.copy(isRemoveVehicleLoading = true) }
            multiRideManager.removeVehicle(id, vehicle.licensePlate).handlePotentialError(snackbarService)
            // Clears the pending vehicle whether or not the removal succeeded.
            _viewState.update { it.copy(isRemoveVehicleLoading = false, vehicleToRemove = null) }
            loadVehicles()
        }
    }

    fun startMultiRideBooking(card: MultiRideCard, proceed: () -> Unit) {
        viewModelScope.launch {
            // Unlike the agreements screen, no PaymentOrigin is passed.
            routeManager.setupForMultiRide(MultiRideBookingData(card), MultiRideManager.forceMolsSite)
            proceed()
        }
    }

    /**
     * Returns the data for Success and null for any other result.
     */
    private fun <T> ManagerResult<T>.dataOrNull() = (this as? ManagerResult.Success)?.data

    /**
     * Both loading flags start true, so the screen shows loading until the first responses arrive.
     */
    data class ViewState(
        val multiRideCard: MultiRideCard? = null,
        val site: Site = MultiRideManager.forceMolsSite,
        val isLoadingVehicles: Boolean = true,
        val associatedVehicles: List<MultiRideAssociatedVehicle>? = null,
        val isLoadingTickets: Boolean = true,
        val activeTickets: List<MultiRideBookingTicket>? = null,
        val vehicleToRemove: MultiRideAssociatedVehicle? = null,
        val isRemoveVehicleLoading: Boolean = false,
    )
}
