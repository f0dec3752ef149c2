package dk.telnerex.managers.checkout

import dk.telnerex.managers.checkout.passengers.IPassengerMergeHelper
import dk.telnerex.model.booking.BookingPassenger
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The passengers a user can pick from (the current user apart) and the picked ones; one per
 * passenger screen.
 */
class PassengerSelectionHelper @Inject constructor(private val passengerMergeHelper: IPassengerMergeHelper) {
    data class PassengerState(
        val currentUser: BookingPassenger? = null,
        val currentUserSelected: Boolean = false,
        val passengers: List<BookingPassenger> = emptyList(),
        val selectedPassengers: List<BookingPassenger> = emptyList(),
    ) {
        /**
         * The current user, when picked, first.
         */
        val allSelectedPassengers: List<BookingPassenger>
            get() = listOfNotNull(currentUser?.takeIf { currentUserSelected }) + selectedPassengers
    }

    private val _passengerState = MutableStateFlow(PassengerState())
    val passengerState: StateFlow<PassengerState> = _passengerState

    /**
     * Starts the selection: the passengers already on the booking (being changed, or picked
     * earlier in this checkout) are selected, and added to the list when not saved.
     */
    fun setup(currentUser: BookingPassenger?, passengers: List<BookingPassenger>, selected: List<BookingPassenger>) {
        val others = selected.filterNot { it == currentUser }
        val (all, picked) = passengerMergeHelper.mergeWithEditingPassengers(others.isNotEmpty(), others, passengers)
        _passengerState.value = PassengerState(currentUser, currentUser != null && currentUser in selected, all, picked)
    }

    /**
     * Takes in a changed list of saved passengers, keeping the selection.
     */
    fun updatePassengers(currentUser: BookingPassenger?, passengers: List<BookingPassenger>) {
        _passengerState.update {
            val (all, picked) = passengerMergeHelper.mergeWithPassengersBeforeProfileChange(it.selectedPassengers, passengers)
            it.copy(currentUser = currentUser, currentUserSelected = currentUser != null && it.currentUserSelected, passengers = all, selectedPassengers = picked)
        }
    }

    fun toggleSelected(passenger: BookingPassenger) {
        _passengerState.update {
            when {
                passenger == it.currentUser -> it.copy(currentUserSelected = !it.currentUserSelected)
                passenger in it.selectedPassengers -> it.copy(selectedPassengers = it.selectedPassengers - passenger)
                else -> it.copy(selectedPassengers = it.selectedPassengers + passenger)
            }
        }
    }
}
