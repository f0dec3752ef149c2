/*
 * Registers a new saved passenger from the shared passenger input. If the "selectAfterCreation"
 * argument is true, it then appends the passenger to the checkout direction given by "direction".
 * The "site" argument chooses the age classifications for the new BookingPassenger. On success
 * proceed runs; on failure loading is cleared so the form can be used again.
 */
package dk.telnerex.ui.views.screens.booking.passengers.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGetString
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.checkout.ICheckoutManager
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.config.Site
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import dk.telnerex.ui.views.screens.profile.passengers.shared.PassengerInputHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Saves a new passenger and, while places are left, puts it on the checkout's direction.
 */
@HiltViewModel
class CheckoutPassengerCreateViewModel @Inject constructor(
    private val passengerManager: IUserPassengerManager,
    private val checkoutManager: ICheckoutManager,
    private val configurationManager: IConfigurationManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), IPassengerInputHandler by PassengerInputHandler(), IPassengerCreateViewModel {
    private val _viewState = MutableStateFlow(PassengerCreateViewState())
    override val viewState: StateFlow<PassengerCreateViewState> = _viewState
    /**
     * Defaults to false when the argument is absent.
     */
    private val selectAfterCreation = savedStateHandle.get<Boolean>("selectAfterCreation") ?: false
    private val direction = DepartureDirection(savedStateHandle.forceGetString("direction"))
    private val site = Site(savedStateHandle.forceGetString("site"))

    override fun registerPassenger(proceed: () -> Unit) {
        val input = passengerInput.value
        // Missing gender or birth date, or a blank name, returns at once without feedback and
        // without setting loading.
        val gender = input.gender ?: return
        val birthDate = input.birthDate ?: return
        if (input.firstName.isBlank() || input.lastName.isBlank()) return
        _viewState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = passengerManager.registerPassenger(input.firstName, input.lastName, gender, birthDate, input.nationality.country)
                .handlePotentialError(snackbarService)
            val ages = configurationManager.getActiveConfiguration(site)?.ageClassifications
            // Without age classifications for the site, the passenger is registered but not added,
            // and the screen stays open.
            if (result !is ManagerResult.Success || ages == null) {
                _viewState.update { it.copy(isLoading = false) }
                return@launch
            }
            if (selectAfterCreation) {
                // The append changes the direction's passenger set, so PassengersViewModel's
                // directionState collector reseeds its selection with the new passenger.
                checkoutManager.updateDirection(direction) { it.copy(passengers = it.passengers + BookingPassenger(result.data, ages)) }
            }
            // isLoading stays true on success; the proceed callback takes over from here.
            proceed()
        }
    }
}
