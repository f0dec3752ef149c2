/*
 * Reloads local bookings, then updates tickets from the commuter manager's bookings, without
 * clearing local assets.
 */
package dk.telnerex.managers.ticket

internal class UpdateLocalAndCommuterBookings(private val manager: TicketsManager) {

    suspend operator fun invoke() = with(manager) {
        updateLocalBookings()
        updateWithBookingsFromCommuterManager()
    }
}
