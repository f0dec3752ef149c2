/*
 * Merges carried-over passengers into the locally known list: either passengers from an edited
 * booking or a selection made before a profile change. Both methods run the same algorithm. Each
 * returns a pair: first the full list, then the carried-over passengers, with local instances put
 * in place of equal ones.
 */
package dk.telnerex.managers.checkout.passengers

import dk.telnerex.model.booking.BookingPassenger

/**
 * Pure merge logic: no state, no API.
 */
class PassengerMergeHelper : IPassengerMergeHelper {

    override fun mergeWithEditingPassengers(
        isEditing: Boolean,
        passengersFromBooking: List<BookingPassenger>,
        localPassengers: List<BookingPassenger>
    ): Pair<List<BookingPassenger>, List<BookingPassenger>> {
        // When not editing, the local list is returned untouched and nothing is carried over.
        if (!isEditing) {
            return Pair(localPassengers, emptyList())
        }
        val matched = mutableListOf<BookingPassenger>()
        val notInLocal = mutableListOf<BookingPassenger>()
        // Matching uses equals, so which fields count depends on BookingPassenger. For a match the
        // local instance is kept, and the order follows passengersFromBooking.
        for (p in passengersFromBooking) {
            val inLocal = localPassengers.find { it == p }
            if (inLocal != null) matched.add(inLocal) else notInLocal.add(p)
        }
        // Matches come before unmatched passengers. For example, local [A, B] and booking [C, B]
        // give the result [B, C].
        val result = matched + notInLocal
        // distinct keeps first occurrences, so the local order leads and only unmatched passengers
        // are appended: the example gives [A, B, C]. Duplicates within localPassengers are dropped
        // as well.
        return Pair((localPassengers + result).distinct(), result)
    }

    override fun mergeWithPassengersBeforeProfileChange(
        previousSelectedPassengers: List<BookingPassenger>,
        localPassengers: List<BookingPassenger>
    ): Pair<List<BookingPassenger>, List<BookingPassenger>> {
        // With no earlier selection, the local list is kept as it is.
        if (previousSelectedPassengers.isEmpty()) {
            return Pair(localPassengers, emptyList())
        }
        val matched = mutableListOf<BookingPassenger>()
        val notInLocal = mutableListOf<BookingPassenger>()
        // Same matching as mergeWithEditingPassengers, driven by the previous selection instead of
        // the booking.
        for (p in previousSelectedPassengers) {
            val inLocal = localPassengers.find { it == p }
            if (inLocal != null) matched.add(inLocal) else notInLocal.add(p)
        }
        val result = matched + notInLocal
        return Pair((localPassengers + result).distinct(), result)
    }
}
