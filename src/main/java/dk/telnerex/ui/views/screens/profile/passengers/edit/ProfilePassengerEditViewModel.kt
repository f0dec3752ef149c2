/*
 * Prefills the shared passenger form from one saved passenger, then saves or deletes it through
 * the passenger manager. If no passenger matches the route's localId, the form keeps its defaults
 * and both actions return without doing anything. The form fields come from the delegated
 * PassengerInputHandler. updatePassenger copies them onto the original, so fields outside the form
 * keep their saved values. On error each action reports through the snackbar and clears its
 * loading flag. On success it calls finishFlow and leaves the flag set.
 */
package dk.telnerex.ui.views.screens.profile.passengers.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import dk.telnerex.ui.views.screens.profile.passengers.shared.PassengerInputHandler
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Edits the saved passenger whose localId the route carries.
 */
@HiltViewModel
class ProfilePassengerEditViewModel @Inject constructor(
    private val passengerManager: IUserPassengerManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), IPassengerInputHandler by PassengerInputHandler() {

    data class ViewState(
        val originalPassenger: UserPassenger? = null,
        val showDeleteDialog: Boolean = false,
        val isDeleteLoading: Boolean = false,
        val isLoading: Boolean = false,
    )

    /**
     * The lookup reads state.value once at construction and does not collect the flow, so
     * passengers loaded later are not seen.
     */
    private val _viewState = MutableStateFlow(
        ViewState(passengerManager.state.value.passengers.find { it.localId == savedStateHandle.get<String>("localId") })
    )
    val viewState: StateFlow<ViewState> = _viewState

    init {
        _viewState.value.originalPassenger?.let {
            updateFirstName(it.firstName)
            updateLastName(it.lastName)
            updateGender(it.gender)
            updateBirthDate(it.birthdate)
            // The stored nationality becomes the country of a Locale with an empty language, and
            // updatePassenger reads it back through country. For example, "DK" gives Locale("",
            // "DK"), whose country is "DK".
            updateNationality(Locale("", it.nationality))
        }
    }

    fun startDeleteFlow() = _viewState.update { it.copy(showDeleteDialog = true) }

    fun cancelDeleteFlow() = _viewState.update { it.copy(showDeleteDialog = false) }

    fun updatePassenger(finishFlow: () -> Unit) = viewModelScope.launch {
        val original = _viewState.value.originalPassenger ?: return@launch
        val input = passengerInput.value
        // A missing gender or birth date ends the call quietly, before isLoading is set, so no
        // loading or error is shown.
        val gender = input.gender ?: return@launch
        val birthDate = input.birthDate ?: return@launch
        _viewState.update { it.copy(isLoading = true) }
        // copy keeps localId and every other field of the original that the form does not edit.
        val passenger = original.copy(
            firstName = input.firstName,
            lastName = input.lastName,
            gender = gender,
            birthdate = birthDate,
            nationality = input.nationality.country,
        )
        // isLoading is cleared only on error. On success it stays true while finishFlow runs.
        when (val result = passengerManager.updatePassenger(passenger)) {
            is ManagerResult.Error -> {
                result.handleError(snackbarService)
                _viewState.update { it.copy(isLoading = false) }
            }
            is ManagerResult.Success -> finishFlow()
        }
    }

    fun deletePassenger(finishFlow: () -> Unit) = viewModelScope.launch {
        val passenger = _viewState.value.originalPassenger ?: return@launch
        _viewState.update { it.copy(isDeleteLoading = true) }
        when (val result = passengerManager.deletePassenger(passenger)) {
            is ManagerResult.Error -> {
                result.handleError(snackbarService)
                // An error also closes the delete dialog, along with clearing the loading flag.
                _viewState.update { it.copy(isDeleteLoading = false, showDeleteDialog = false) }
            }
            is ManagerResult.Success -> finishFlow()
        }
    }
}
