/*
 * Looks up one passenger by the route's localId in two places: the early check-in's selected
 * passengers and the user's saved passengers. It prefills the shared input handler from the saved
 * copy. Saving or deleting calls the passenger manager first. Only after success is the check-in's
 * copy handed to replacePassenger with its replacement, or with null for a delete, and finishFlow
 * called. Both copies and the dialog and loading flags live in one PassengerEditViewState.
 */
package dk.telnerex.ui.views.screens.booking.passengers.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGetString
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.checkout.IEarlyCheckInPassengerManager
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.config.Site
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
 * Changes or deletes a saved passenger picked for an early check-in, and the check-in's copy of it.
 * The route's {direction} is not filled for an early check-in, so it is not read.
 */
@HiltViewModel
class EarlyCheckInPassengerEditViewModel @Inject constructor(
    private val passengerManager: IUserPassengerManager,
    private val earlyCheckInPassengerManager: IEarlyCheckInPassengerManager,
    private val configurationManager: IConfigurationManager,
    private val snackbarService: ISnackbarService,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), IPassengerInputHandler by PassengerInputHandler(), IPassengerEditViewModel {
    /**
     * Used only to fetch the active configuration's age classifications after a successful update.
     */
    private val site = Site(savedStateHandle.forceGetString("site"))
    /**
     * The first argument is the check-in's selected copy and the second is the saved copy. Either
     * is null when no passenger has the localId.
     */
    private val _viewState = MutableStateFlow(
        savedStateHandle.forceGetString("localId").let { id ->
            PassengerEditViewState(
                earlyCheckInPassengerManager.state.value.selectedPassengers.find { it.localId == id },
                passengerManager.state.value.passengers.find { it.localId == id },
            )
        }
    )
    /**
     * Read-only view of _viewState; all changes go through the mutable flow.
     */
    override val viewState: StateFlow<PassengerEditViewState> = _viewState

    /**
     * Fills the form once from the saved copy; with no saved passenger the defaults stay and both
     * save and delete return early.
     */
    init {
        _viewState.value.userPassenger?.let {
            updateFirstName(it.firstName)
            updateLastName(it.lastName)
            updateGender(it.gender)
            updateBirthDate(it.birthdate)
            // The stored country code becomes a country-only Locale; updatePassenger reads it back
            // through nationality.country.
            updateNationality(Locale("", it.nationality))
        }
    }

    /**
     * Only raises the dialog flag; the dialog then leads to deletePassenger or cancelDeleteFlow.
     */
    override fun startDeleteFlow() = _viewState.update { it.copy(showDeleteDialog = true) }

    override fun cancelDeleteFlow() = _viewState.update { it.copy(showDeleteDialog = false) }

    /**
     * Does nothing when the passenger is not among the check-in's selected passengers.
     */
    private fun replaceInCheckout(new: BookingPassenger?) {
        val old = _viewState.value.passenger ?: return
        // A delete passes null as new; an update passes the rebuilt passenger.
        earlyCheckInPassengerManager.replacePassenger(old, new)
    }

    /**
     * Launched in viewModelScope; the check-in list changes only after the server accepts the
     * update and age classifications exist for the site.
     */
    override fun updatePassenger(finishFlow: () -> Unit) = viewModelScope.launch {
        // These guards return before isLoading is set, so an unfinished form gives no feedback.
        val original = _viewState.value.userPassenger ?: return@launch
        val input = passengerInput.value
        // Gender and birth date must both be chosen before anything is sent.
        val gender = input.gender ?: return@launch
        val birthDate = input.birthDate ?: return@launch
        // Set before the network call so the screen can show progress and block repeats.
        _viewState.update { it.copy(isLoading = true) }
        // Copying the original keeps its localId and other fields the form does not edit.
        val passenger = original.copy(
            firstName = input.firstName, lastName = input.lastName, gender = gender, birthdate = birthDate, nationality = input.nationality.country
        )
        val result = passengerManager.updatePassenger(passenger).handlePotentialError(snackbarService)
        // Null when the site has no active configuration, which sends the flow to the else branch.
        val ages = configurationManager.getActiveConfiguration(site)?.ageClassifications
        if (result is ManagerResult.Success && ages != null) {
            // Built from the manager's returned passenger; isLoading stays set while finishFlow
            // runs.
            replaceInCheckout(BookingPassenger(result.data, ages))
            finishFlow()
        } else {
            // Reached on a failed update and also on a missing configuration after a successful
            // one.
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * isDeleteLoading is set synchronously, before the coroutine is launched.
     */
    override fun deletePassenger(finishFlow: () -> Unit) {
        val passenger = _viewState.value.userPassenger ?: return
        _viewState.update { it.copy(isDeleteLoading = true) }
        viewModelScope.launch {
            // The selected copy is removed only after the saved passenger is deleted.
            if (passengerManager.deletePassenger(passenger).handlePotentialError(snackbarService) is ManagerResult.Success) {
                replaceInCheckout(null)
                finishFlow()
            } else {
                // A failed delete also closes the dialog, leaving the form as it was.
                _viewState.update { it.copy(isDeleteLoading = false, showDeleteDialog = false) }
            }
        }
    }
}
