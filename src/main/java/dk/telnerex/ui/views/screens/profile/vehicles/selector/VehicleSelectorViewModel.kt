/*
 * Lists the user's saved vehicles for a booking in three groups, by whether each fits all of the
 * booking's tickets. The car ids, transportation ids and site come from the route arguments. After
 * one refresh, every emitted vehicles state is checked plate by plate against every car id and
 * replaces the whole view state. vehicleSelected passes a checked vehicle straight on, but holds
 * an unchecked one in vehicleWithValidationError so a dialog can be shown first.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.selector

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.extensions.forceGetString
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.managers.user.vehicles.IUserVehiclesManager
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.config.Site
import dk.telnerex.model.config.Transportation
import dk.telnerex.services.account.vehicle.IAccountVehicleService
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The saved vehicles, sorted by whether they fit the tickets (car ids) of the booking; a vehicle
 * that could not be checked is picked only after the user confirms it.
 */
@HiltViewModel
class VehicleSelectorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    userVehiclesManager: IUserVehiclesManager,
    vehicleService: IAccountVehicleService,
    routeManager: IRouteManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    data class ViewState(
        val isLoading: Boolean = true,
        val availableVehicles: List<UserVehicle> = emptyList(),
        val unavailableVehicles: List<UserVehicle> = emptyList(),
        val unvalidatedVehicles: List<UserVehicle> = emptyList(),
        val transportations: List<Transportation>? = null,
        val vehicleWithValidationError: UserVehicle? = null,
    ) {
        /**
         * True exactly while a vehicle is waiting for confirmation; hideValidationDialog clears
         * it.
         */
        val showValidationErrorDialog: Boolean
            get() = vehicleWithValidationError != null
    }

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        // Each id list arrives as one comma-separated argument, so "1,2" gives two car ids.
        val carIds = savedStateHandle.forceGetString("carIds").split(",")
        val transportationIds = savedStateHandle.forceGetString("transportationIds").split(",")
        val site = Site(savedStateHandle.forceGetString("site"))
        viewModelScope.launch {
            userVehiclesManager.refresh()
            // Follows the saved vehicles, so one registered from this selector is listed at once.
            userVehiclesManager.state.collectLatest { state ->
                val validity = state.vehicles.groupBy { vehicle ->
                    val results = carIds.map { vehicleService.validateVehicle(vehicle.licensePlate, it, site) }
                    when {
                        // Gives one vehicle's key: null if any check failed to run, true if every
                        // car id accepted it, false otherwise. With two car ids and results valid
                        // and invalid the key is false; with invalid and error it is null.
                        results.any { it is ApiResult.Error } -> null
                        else -> results.all { (it as ApiResult.Success).data.isValid }
                    }
                }
                // Built fresh on each emission, so a pending vehicleWithValidationError is dropped
                // whenever the vehicles change.
                _viewState.value = ViewState(
                    false, validity[true].orEmpty(), validity[false].orEmpty(), validity[null].orEmpty(),
                    routeManager.getTransportations().filter { it.id in transportationIds }
                )
            }
        }
    }

    fun vehicleSelected(vehicle: UserVehicle, onSelected: (UserVehicle) -> Unit) {
        // Membership uses equality with the entries of the current unvalidated list. Vehicles in
        // the other two lists go to onSelected directly.
        if (vehicle in _viewState.value.unvalidatedVehicles) {
            _viewState.update { it.copy(vehicleWithValidationError = vehicle) }
        } else {
            onSelected(vehicle)
        }
    }

    fun hideValidationDialog() = _viewState.update { it.copy(vehicleWithValidationError = null) }

    fun showNoMatchVehicleMessage() {
        viewModelScope.launch {
            snackbarService.publishEvent(SnackbarEvent.Information(SnackbarText.ResourceText(R.string.vehicleSelector_validationError_description)))
        }
    }
}
