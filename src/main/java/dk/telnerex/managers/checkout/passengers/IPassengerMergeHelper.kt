/*
 * Declares two ways of combining locally kept passengers with another list: the passengers of a
 * booking being edited, or the passengers selected before a profile change.
 */
package dk.telnerex.managers.checkout.passengers

import dk.telnerex.model.booking.BookingPassenger

/**
 * Both merges return all passengers first and the selected ones second.
 */
interface IPassengerMergeHelper {
    fun mergeWithEditingPassengers(
        isEditing: Boolean,
        passengersFromBooking: List<BookingPassenger>,
        localPassengers: List<BookingPassenger>
    ): Pair<List<BookingPassenger>, List<BookingPassenger>>

    fun mergeWithPassengersBeforeProfileChange(
        previousSelectedPassengers: List<BookingPassenger>,
        localPassengers: List<BookingPassenger>
    ): Pair<List<BookingPassenger>, List<BookingPassenger>>
}
