/*
 * Shows the saved passengers and runs their delete flow. viewState combines this class's own flags
 * with the passenger manager's state and the user state. Passengers and the account card therefore
 * always come from those managers, while _viewState supplies only the loading and delete flags.
 * init refreshes the passengers once. triggerDeleteFlow and cancelDeleteFlow set and clear the
 * passenger awaiting confirmation, and deletePassenger clears it after either outcome.
 */
package dk.telnerex.ui.views.screens.profile.passengers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.extensions.handleError
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.model.account.UserPassenger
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
class ProfilePassengersViewModel @Inject constructor(
    private val passengerManager: IUserPassengerManager,
    private val snackbarService: ISnackbarService,
    userManager: IUserManager,
) : ViewModel() {

    /**
     * In viewState, the combine always overwrites passengers and accountCardData, so values
     * written to them on _viewState never reach the screen.
     */
    data class ViewState(
        val passengers: List<UserPassenger> = listOf(),
        val passengerToDelete: UserPassenger? = null,
        val isDeleteLoading: Boolean = false,
        val accountCardData: AccountCardData? = null,
        val isLoading: Boolean = false,
    )

    private val _viewState = MutableStateFlow(ViewState(isLoading = true))
    /**
     * Eagerly starts collecting at once in viewModelScope. Until all three flows have emitted,
     * readers see _viewState.value with an empty passenger list and a null card.
     */
    val viewState: StateFlow<ViewState> = combine(_viewState, passengerManager.state, userManager.userState) { state, passengers, user ->
        state.copy(passengers = passengers.passengers, accountCardData = AccountCardData.of(user, R.string.profileAssets_passengers_signup))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, _viewState.value)

    init {
        viewModelScope.launch {
            // isLoading is cleared after the refresh whatever its result. Any error goes to
            // handlePotentialError with the snackbar service.
            passengerManager.refresh().handlePotentialError(snackbarService)
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    fun triggerDeleteFlow(passenger: UserPassenger) = _viewState.update { it.copy(passengerToDelete = passenger) }

    fun cancelDeleteFlow() = _viewState.update { it.copy(passengerToDelete = null) }

    fun deletePassenger(passenger: UserPassenger) = viewModelScope.launch {
        _viewState.update { it.copy(isDeleteLoading = true) }
        val result = passengerManager.deletePassenger(passenger)
        // No local list change is made on success, because the shown list follows
        // passengerManager.state.
        if (result is ManagerResult.Error) result.handleError(snackbarService)
        // Cleared on both outcomes, so the confirmation closes even after an error.
        _viewState.update { it.copy(isDeleteLoading = false, passengerToDelete = null) }
    }
}
