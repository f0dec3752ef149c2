/*
 * Keeps one early check-in as a single immutable state in a flow. setup replaces the state, and
 * every other call copies it through update. Passengers created during the check-in are listed
 * apart from the selection, which starts as the booking's own passenger data.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingPassenger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class EarlyCheckInPassengerManager @Inject constructor() : IEarlyCheckInPassengerManager {
    data class EarlyCheckInState(
        val booking: Booking? = null,
        val createdPassengers: List<BookingPassenger> = emptyList(),
        val selectedPassengers: List<BookingPassenger> = emptyList(),
        val selectedVehicle: UserVehicle? = null,
    )

    private val _state = MutableStateFlow(EarlyCheckInState())
    override val state: StateFlow<EarlyCheckInState> = _state.asStateFlow()

    override fun setup(booking: Booking) {
        /**
         * Discards passengers created and a vehicle chosen in an earlier check-in.
         */
        _state.value = EarlyCheckInState(booking = booking, selectedPassengers = booking.ticket.passengerInfo.passengerData)
    }

    /**
     * The passenger is appended even if an equal one is already listed.
     */
    override fun addPassenger(passenger: BookingPassenger, select: Boolean) = _state.update {
        it.copy(
            createdPassengers = it.createdPassengers + passenger,
            selectedPassengers = if (select) it.selectedPassengers + passenger else it.selectedPassengers,
        )
    }

    override fun replacePassenger(old: BookingPassenger, new: BookingPassenger?) = _state.update { state ->
        val replace = { list: List<BookingPassenger> -> list.mapNotNull { if (it == old) new else it } }
        state.copy(createdPassengers = replace(state.createdPassengers), selectedPassengers = replace(state.selectedPassengers))
    }

    /**
     * Replaces the whole selection; created passengers are kept.
     */
    override fun updateSelectedPassengers(passengers: List<BookingPassenger>) = _state.update { it.copy(selectedPassengers = passengers) }

    override fun updateSelectedVehicle(vehicle: UserVehicle?) = _state.update { it.copy(selectedVehicle = vehicle) }
}
