/*
 * Backs the profile vehicle list. It loads the saved vehicles once on creation, shows them from
 * the vehicles manager's state together with the account card, and runs a confirm-then-delete flow
 * for one vehicle. viewState merges this model's own flags with the manager's vehicles and the
 * user state, so the list updates whenever the manager's state changes, not only after calls made
 * here. triggerDeleteFlow must run before deleteVehicle, because deleteVehicle only acts on the
 * vehicle stored there.
 */
package dk.telnerex.ui.views.screens.profile.vehicles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.extensions.handleError
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.vehicles.IUserVehiclesManager
import dk.telnerex.managers.user.vehicles.UserVehiclesState
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountCardData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileVehiclesViewModel @Inject constructor(
    private val vehiclesManager: IUserVehiclesManager,
    private val snackbarService: ISnackbarService,
    userManager: IUserManager,
) : ViewModel() {

    data class ViewState(
        val userVehiclesState: UserVehiclesState = UserVehiclesState(),
        val vehicleToDelete: UserVehicle? = null,
        val isDeleteLoading: Boolean = false,
        val accountCardData: AccountCardData? = null,
        val isLoading: Boolean = false,
    )

    private val _viewState = MutableStateFlow(ViewState(isLoading = true))
    /**
     * userVehiclesState and accountCardData are always replaced here with the latest manager and
     * user values, so only the other fields are kept in _viewState. The first value is
     * _viewState's start value, with isLoading true.
     */
    val viewState: StateFlow<ViewState> = combine(_viewState, vehiclesManager.state, userManager.userState) { state, vehicles, user ->
        state.copy(userVehiclesState = vehicles, accountCardData = AccountCardData.of(user, R.string.profileAssets_vehicles_signup))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, _viewState.value)

    init {
        viewModelScope.launch {
            vehiclesManager.refresh().handlePotentialError(snackbarService)
            // isLoading is cleared once refresh returns, whatever its result.
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    fun triggerDeleteFlow(vehicle: UserVehicle) = _viewState.update { it.copy(vehicleToDelete = vehicle) }

    fun cancelDeleteVehicle() = _viewState.update { it.copy(vehicleToDelete = null) }

    fun deleteVehicle(vehicleId: String) {
        // A stale or mismatched id does nothing: with vehicleToDelete holding id "a",
        // deleteVehicle("b") returns at once.
        val vehicle = _viewState.value.vehicleToDelete?.takeIf { it.id == vehicleId } ?: return
        viewModelScope.launch {
            _viewState.update { it.copy(isDeleteLoading = true) }
            val result = vehiclesManager.deleteVehicle(vehicle)
            if (result is ManagerResult.Error) result.handleError(snackbarService)
            // The pending vehicle and the loading flag are cleared after a success and after a
            // failure alike.
            _viewState.update { it.copy(isDeleteLoading = false, vehicleToDelete = null) }
        }
    }
}
