/*
 * Drives the vehicle registration screen: the name and license plate come from the delegated input
 * handler, the plate is checked through the vehicles manager, and registration is then submitted.
 * validateLicencePlate runs first. A NotFound result registers at once, while a Valid result is
 * stored in the view state until registerVehicle or cancelRegisterValidation is called. Each
 * manager call sets isLoading first, and errors are shown through the snackbar service and clear
 * loading. finishFlow runs only after a successful registration.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.vehicles.IUserVehiclesManager
import dk.telnerex.model.account.LicensePlateValidation
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.profile.vehicles.shared.IProfileVehicleInputHandler
import dk.telnerex.ui.views.screens.profile.vehicles.shared.ProfileVehicleInputHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * vehicleInput is read through the ProfileVehicleInputHandler delegate rather than held in this
 * class's own state.
 */
@HiltViewModel
class ProfileVehiclesRegisterViewModel @Inject constructor(
    private val vehiclesManager: IUserVehiclesManager,
    private val snackbarService: ISnackbarService,
) : ViewModel(), IProfileVehicleInputHandler by ProfileVehicleInputHandler() {

    /**
     * A null licensePlaceValidation means no Valid result is pending; registerVehicle passes
     * whatever value is held here to the manager.
     */
    data class ViewState(
        val licensePlaceValidation: LicensePlateValidation.Valid? = null,
        val isLoading: Boolean = false,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Drops a pending Valid result so the plate can be edited and validated again.
     */
    fun cancelRegisterValidation() {
        _viewState.update {
            it.copy(
                isLoading = false,
                licensePlaceValidation = null,
            )
        }
    }

    fun registerVehicle(finishFlow: () -> Unit) = viewModelScope.launch {
        _viewState.update {
            it.copy(
                isLoading = true,
            )
        }

        when (
            val result = vehiclesManager.registerVehicle(
                name = vehicleInput.value.name,
                licensePlate = vehicleInput.value.licensePlate,
                licensePlateValidation = _viewState.value.licensePlaceValidation,
            )
        ) {
            is ManagerResult.Error -> {
                result.handleError(snackbarService)
                // Clearing the stored validation on failure means the next attempt starts again
                // from a plate check.
                _viewState.update {
                    it.copy(
                        isLoading = false,
                        licensePlaceValidation = null,
                    )
                }
            }
            is ManagerResult.Success -> {
                // isLoading is not reset here; only the error branch sets it back to false.
                finishFlow()
            }
        }
    }

    fun validateLicencePlate(finishFlow: () -> Unit) = viewModelScope.launch {
        _viewState.update {
            it.copy(
                isLoading = true,
            )
        }

        when (val result = vehiclesManager.validateLicensePlate(vehicleInput.value.licensePlate)) {
            is ManagerResult.Error -> {
                result.handleError(snackbarService)
                _viewState.update {
                    it.copy(
                        isLoading = false,
                    )
                }
            }
            is ManagerResult.Success -> {
                when (result.data) {
                    LicensePlateValidation.NotFound -> {
                        // Registration launches its own coroutine, and isLoading stays true from
                        // the update above.
                        registerVehicle(finishFlow)
                    }

                    is LicensePlateValidation.Valid -> {
                        // Storing the result and stopping loading lets the screen show it before
                        // the user confirms or cancels.
                        _viewState.update {
                            it.copy(
                                licensePlaceValidation = result.data,
                                isLoading = false,
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
