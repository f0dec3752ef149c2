/*
 * Collects a new passenger's details from the delegated input handler and submits them through the
 * passenger manager on the view model's coroutine scope. registerPassenger raises the loading
 * flag, checks the required fields, calls the manager, then either clears loading on error or runs
 * the caller's callback on success. The exposed viewState flow carries only that loading flag.
 */
package dk.telnerex.ui.views.screens.profile.passengers.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import dk.telnerex.ui.views.screens.profile.passengers.shared.PassengerInputHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfilePassengersRegisterViewModel @Inject constructor(
    private val passengerManager: IUserPassengerManager,
) : ViewModel(), IPassengerInputHandler by PassengerInputHandler() {

    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(
        ViewState()
    )
    val viewState: StateFlow<ViewState> = _viewState

    fun registerPassenger(proceed: () -> Unit) = viewModelScope.launch {
        _viewState.value = _viewState.value.copy(isLoading = true)
        val input = passengerInput.value
        val firstName = input.firstName
        val lastName = input.lastName
        val gender = input.gender
        val birthDate = input.birthDate
        val country = input.nationality
        // Blank names or a missing gender or birth date end the call before the manager is
        // reached. For example, a first name of "  " counts as blank. Nationality is not checked
        // here.
        if(firstName.isBlank() || lastName.isBlank() || gender == null || birthDate == null) {
            _viewState.value = _viewState.value.copy(isLoading = false)
            return@launch
        }
        when(passengerManager.registerPassenger(
            firstName = firstName,
            lastName = lastName,
            gender = gender,
            birthDate = birthDate,
            countryCode = country.country
        )) {
            is ManagerResult.Error -> {
                // Only the loading flag is reset, and no error detail is stored in the view state.
                _viewState.value = _viewState.value.copy(isLoading = false)
            }
            is ManagerResult.Success -> {
                // On success, isLoading stays true and control passes to the caller's callback.
                proceed()
            }
        }
    }

    /**
     * Equality and hashing depend only on the injected manager, so view state and input are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfilePassengersRegisterViewModel) return false
        return passengerManager == other.passengerManager
    }

    override fun hashCode(): Int = passengerManager.hashCode()

    override fun toString(): String = "ProfilePassengersRegisterViewModel(passengerManager=$passengerManager)"

    data class ViewState(
        val isLoading: Boolean = false
    )
}
