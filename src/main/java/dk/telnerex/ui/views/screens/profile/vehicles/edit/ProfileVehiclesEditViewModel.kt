/*
 * Edits one saved vehicle. The vehicle is looked up once in the manager's current list by the
 * route id, its plate and name seed the delegated input handler, and updateVehicle or
 * deleteVehicle send the change to the vehicles manager. The typed input lives in
 * ProfileVehicleInputHandler, while ViewState only holds the original vehicle, the delete dialog
 * flag and the loading flag. Both actions set isLoading, and fail reports an error and clears it
 * again.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.vehicles.IUserVehiclesManager
import dk.telnerex.model.account.LicensePlateValidation
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.profile.vehicles.shared.IProfileVehicleInputHandler
import dk.telnerex.ui.views.screens.profile.vehicles.shared.ProfileVehicleInputHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Edits the vehicle whose id the route carries. A changed plate is looked up in the vehicle
 * register first, and the vehicle takes manufacturer, model and size from it.
 */
@HiltViewModel
class ProfileVehiclesEditViewModel @Inject constructor(
    private val vehiclesManager: IUserVehiclesManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), IProfileVehicleInputHandler by ProfileVehicleInputHandler() {

    data class ViewState(
        val originalVehicle: UserVehicle? = null,
        val showDeleteDialog: Boolean = false,
        val isLoading: Boolean = false,
    )

    private val _viewState = MutableStateFlow(
        ViewState(vehiclesManager.state.value.vehicles.find { it.id == savedStateHandle.get<String>("id") })
    )
    val viewState: StateFlow<ViewState> = _viewState

    init {
        // Seeds the input fields with the stored values, so saving without edits sends the same
        // plate and name back.
        _viewState.value.originalVehicle?.let {
            updateLicensePlate(it.licensePlate)
            updateName(it.name)
        }
    }

    fun triggerDeleteFlow() = _viewState.update { it.copy(showDeleteDialog = true) }

    fun cancelDeleteFlow() = _viewState.update { it.copy(showDeleteDialog = false) }

    private suspend fun fail(error: ManagerResult.Error) {
        error.handleError(snackbarService)
        _viewState.update { it.copy(isLoading = false) }
    }

    fun updateVehicle(successCallback: () -> Unit) = viewModelScope.launch {
        val original = _viewState.value.originalVehicle ?: return@launch
        val input = vehicleInput.value
        _viewState.update { it.copy(isLoading = true) }
        // Starts from the original, so fields the form does not edit are kept.
        var vehicle = original.copy(name = input.name, licensePlate = input.licensePlate)
        // Only a changed plate is checked. For "AB12" edited to "CD34" the register lookup runs;
        // for an unchanged plate it is skipped and the stored manufacturer, model and sizes stay.
        if (input.licensePlate != original.licensePlate) {
            when (val validation = vehiclesManager.validateLicensePlate(input.licensePlate)) {
                is ManagerResult.Error -> return@launch fail(validation)
                is ManagerResult.Success -> {
                    // Any success result that is not Valid leaves valid null, which blanks
                    // manufacturer and model and sets both sizes to null.
                    val valid = validation.data as? LicensePlateValidation.Valid
                    vehicle = vehicle.copy(
                        manufacturer = valid?.manufacturer.orEmpty(),
                        model = valid?.model.orEmpty(),
                        heightInMeters = valid?.heightInMeters,
                        lengthInMeters = valid?.lengthInMeters,
                    )
                }
            }
        }
        // On success isLoading stays true and successCallback runs.
        when (val result = vehiclesManager.updateVehicle(vehicle)) {
            is ManagerResult.Error -> fail(result)
            is ManagerResult.Success -> successCallback()
        }
    }

    fun deleteVehicle(finishFlow: () -> Unit) = viewModelScope.launch {
        val vehicle = _viewState.value.originalVehicle ?: return@launch
        _viewState.update { it.copy(isLoading = true) }
        when (val result = vehiclesManager.deleteVehicle(vehicle)) {
            is ManagerResult.Error -> {
                fail(result)
                // After a failed delete the dialog is closed as well as the loading flag cleared.
                cancelDeleteFlow()
            }
            is ManagerResult.Success -> finishFlow()
        }
    }
}
