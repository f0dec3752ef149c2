/*
 * Registers a new passenger from form input and hands it to the early check-in passenger manager.
 * Field editing comes from the delegated PassengerInputHandler. registerPassenger checks a
 * snapshot of that input and registers it through the user passenger manager. It then builds a
 * BookingPassenger from the age classifications of the active site configuration. The view state
 * carries only a loading flag, and the caller's proceed callback runs only after the passenger has
 * been added.
 */
package dk.telnerex.ui.views.screens.booking.passengers.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGet
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.checkout.IEarlyCheckInPassengerManager
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import dk.telnerex.ui.views.screens.profile.passengers.shared.PassengerInputHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EarlyCheckInPassengerCreateViewModel @Inject constructor(
    private val passengerManager: IUserPassengerManager,
    private val earlyCheckInPassengerManager: IEarlyCheckInPassengerManager,
    private val configurationManager: IConfigurationManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), IPassengerInputHandler by PassengerInputHandler(), IPassengerCreateViewModel {

    private val _viewState = MutableStateFlow(PassengerCreateViewState())
    override val viewState: StateFlow<PassengerCreateViewState> = _viewState

    /**
     * Defaults to false when the argument is absent, and is passed unchanged to addPassenger.
     */
    private val selectAfterCreation = savedStateHandle.get<Boolean>("selectAfterCreation") ?: false

    private val site: Site? =
        Site(savedStateHandle.forceGet<String>("site"))

    override fun registerPassenger(proceed: () -> Unit) {
        viewModelScope.launch {
            // Raised before validation. The invalid-input, registration-error and
            // missing-configuration branches lower it again, while the success path leaves it set
            // when proceed runs.
            _viewState.value = _viewState.value.copy(isLoading = true)

            // Read once, so edits made while the registration call suspends do not change this
            // request.
            val inputState: IPassengerInputHandler.InputState = passengerInput.value

            when {
                // Blank names or a missing gender or birth date end the attempt without
                // registering or calling proceed.
                inputState.firstName.isBlank() || inputState.lastName.isBlank() || inputState.gender == null || inputState.birthDate == null -> {
                    _viewState.value = _viewState.value.copy(isLoading = false)
                }

                else -> {
                    val inputCulture = inputState.nationality.country

                    val registerResult =
                        passengerManager.registerPassenger(inputState.firstName, inputState.lastName, inputState.gender, inputState.birthDate, inputCulture)

                    when (registerResult) {
                        is ManagerResult.Error -> {
                            _viewState.value = _viewState.value.copy(isLoading = false)
                        }

                        is ManagerResult.Success -> {
                            if (site == null) { return@launch }

                            // Age classifications come from the site's active configuration.
                            // Without one the passenger cannot be built, so the attempt stops
                            // before proceed.
                            val ageClassifications = configurationManager.getActiveConfiguration(site)?.ageClassifications ?: run {
                                _viewState.value = _viewState.value.copy(isLoading = false)
                                return@launch
                            }
                            val passenger = BookingPassenger(registerResult.data, ageClassifications)
                            earlyCheckInPassengerManager.addPassenger(passenger, selectAfterCreation)

                            proceed()
                        }
                    }
                }
            }
        }
    }
}
