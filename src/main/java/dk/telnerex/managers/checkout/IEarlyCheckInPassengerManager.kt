package dk.telnerex.managers.checkout

import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingPassenger
import kotlinx.coroutines.flow.StateFlow

/**
 * The early check-in in progress: the booking, its passengers and the vehicle.
 */
interface IEarlyCheckInPassengerManager {
    val state: StateFlow<EarlyCheckInPassengerManager.EarlyCheckInState>

    /**
     * Starts a check-in of the booking, with the passengers already on it selected.
     */
    fun setup(booking: Booking)

    /**
     * A passenger created during the check-in joins the list, selected when asked for.
     */
    fun addPassenger(passenger: BookingPassenger, select: Boolean)

    /**
     * Replaces a passenger (after an edit) in the list and the selection; null removes it.
     */
    fun replacePassenger(old: BookingPassenger, new: BookingPassenger?)

    fun updateSelectedPassengers(passengers: List<BookingPassenger>)

    fun updateSelectedVehicle(vehicle: UserVehicle?)
}
