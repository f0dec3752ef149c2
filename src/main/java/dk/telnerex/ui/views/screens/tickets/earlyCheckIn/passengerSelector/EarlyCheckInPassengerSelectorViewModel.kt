/*
 * Keeps the passenger picker for an early check-in in step with the check-in manager's list of
 * selected passengers. The booking is read once from the manager at construction.
 * PassengerSelectionHelper holds the pick list, which starts with the current user, the saved
 * passengers and the manager's earlier selection. Three coroutines then run in the view model's
 * scope. The first refreshes the saved passengers and passes later changes to the helper. The
 * second turns each helper state into remaining counts per age group and writes the selection back
 * to the manager. The third reseeds the helper when the manager's selection is changed from
 * somewhere else.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn.passengerSelector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.managers.checkout.IEarlyCheckInPassengerManager
import dk.telnerex.managers.checkout.PassengerSelectionHelper
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.model.booking.AgeGroup
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.config.AgeClassifications
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import dk.telnerex.ui.views.screens.booking.passengers.ISharedPassengerSelectionViewState
import dk.telnerex.ui.views.screens.booking.passengers.currentUserAsPassenger
import dk.telnerex.ui.views.screens.booking.passengers.savedPassengersOf
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Picks the passengers of the booking being checked in early, from the saved ones (or the user).
 */
@HiltViewModel
class EarlyCheckInPassengerSelectorViewModel @Inject constructor(
    private val earlyCheckInPassengerManager: IEarlyCheckInPassengerManager,
    private val passengerSelectionHelper: PassengerSelectionHelper,
    private val snackbarService: ISnackbarService,
    private val userManager: IUserManager,
    private val userPassengerManager: IUserPassengerManager,
    configurationManager: IConfigurationManager,
) : ViewModel() {
    /**
     * Screen state. The remaining counts are clamped at zero, and isLoading starts true and turns
     * false only after the first refresh of saved passengers.
     */
    data class ViewState(
        val booking: Booking? = null,
        val passengerCount: Int = 0,
        override val remainingPassengerCount: Int = 0,
        override val remainingAdultCount: Int = 0,
        override val remainingChildCount: Int = 0,
        override val remainingInfantCount: Int = 0,
        override val showAgeGroup: Boolean = false,
        val isLoading: Boolean = true,
    ) : ISharedPassengerSelectionViewState

    /**
     * Read once, so the counts below always use the booking the manager held when this view model
     * was created.
     */
    private val booking = earlyCheckInPassengerManager.state.value.booking
    private val _viewState = MutableStateFlow(ViewState(booking))
    val viewState: StateFlow<ViewState> = _viewState
    val passengerState: StateFlow<PassengerSelectionHelper.PassengerState> = passengerSelectionHelper.passengerState
    /**
     * Null when there is no booking or its site has no active configuration; showAgeGroup follows
     * whether this is set, and it is passed on when building the user and the saved passengers.
     */
    private val ageClassifications: AgeClassifications? =
        booking?.let { configurationManager.getActiveConfiguration(it.site)?.ageClassifications }

    init {
        // Seeded before any collector starts, so the first passengerState already holds the
        // manager's earlier selection.
        passengerSelectionHelper.setup(currentUser(), savedPassengers(), earlyCheckInPassengerManager.state.value.selectedPassengers)
        viewModelScope.launch {
            // The refresh is awaited before isLoading clears; the collect after it hands each
            // later saved-passenger state to the helper.
            userPassengerManager.refresh()
            _viewState.update { it.copy(isLoading = false) }
            userPassengerManager.state.collect { passengerSelectionHelper.updatePassengers(currentUser(), savedPassengers()) }
        }
        viewModelScope.launch {
            passengerSelectionHelper.passengerState.collect { state ->
                val selected = state.allSelectedPassengers
                // Without a booking or passenger info nothing is counted and nothing is written
                // back to the manager.
                val info = booking?.ticket?.passengerInfo ?: return@collect
                val total = info.adultCount + info.childCount + info.infantCount
                val count = { group: AgeGroup ->
                    when (group) {
                        AgeGroup.Adult -> info.adultCount
                        AgeGroup.Child -> info.childCount
                        AgeGroup.Infant -> info.infantCount
                    }
                }
                // Example: a ticket for 2 adults and 1 child with 1 adult selected gives 2
                // remaining in all, 1 adult, 1 child and 0 infants; with 3 adults selected, adults
                // clamp from -1 to 0 and the total is 0.
                val remaining = { group: AgeGroup -> maxOf(0, count(group) - selected.count { it.ageGroup == group }) }
                _viewState.update {
                    it.copy(
                        passengerCount = selected.size,
                        remainingPassengerCount = maxOf(0, total - selected.size),
                        remainingAdultCount = remaining(AgeGroup.Adult),
                        remainingChildCount = remaining(AgeGroup.Child),
                        remainingInfantCount = remaining(AgeGroup.Infant),
                        showAgeGroup = ageClassifications != null,
                    )
                }
                // Every selection change goes back to the manager, which makes the manager's state
                // emit to the collector below.
                earlyCheckInPassengerManager.updateSelectedPassengers(selected)
            }
        }
        viewModelScope.launch {
            // A passenger created or edited during the check-in is put in by its own screen.
            earlyCheckInPassengerManager.state.collect { state ->
                if (state.selectedPassengers.toSet() != passengerState.value.allSelectedPassengers.toSet()) {
                    // Reseeds only when the manager's selection differs from the helper's as a
                    // set. The write-back above makes the two equal, so the collectors don't loop,
                    // and a change in order alone causes no reseed.
                    passengerSelectionHelper.setup(currentUser(), savedPassengers(), state.selectedPassengers)
                }
            }
        }
    }

    private fun currentUser() = currentUserAsPassenger(userManager, ageClassifications)

    private fun savedPassengers() = savedPassengersOf(userPassengerManager, ageClassifications)

    /**
     * Only changes the helper's state; the second collector in init carries the result to the view
     * state and the manager.
     */
    fun toggleSelected(passenger: BookingPassenger) = passengerSelectionHelper.toggleSelected(passenger)

    fun showAgeGroupError() = showSnackbar(SnackbarText.ResourceText(R.string.passengers_ageGroupFull))

    fun showValidationMessage(message: String) = showSnackbar(SnackbarText.StringText(message))

    private fun showSnackbar(text: SnackbarText) {
        // Published in a coroutine so callers need not suspend.
        viewModelScope.launch { snackbarService.publishEvent(SnackbarEvent.Information(text)) }
    }
}
