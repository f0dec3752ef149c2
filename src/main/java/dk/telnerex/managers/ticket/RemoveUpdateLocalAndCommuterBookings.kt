/*
 * Clears local assets, reloads local bookings, then updates from commuter manager bookings,
 * strictly in that order.
 */
package dk.telnerex.managers.ticket

internal class RemoveUpdateLocalAndCommuterBookings(private val manager: TicketsManager) {

    suspend operator fun invoke() = with(manager) {
        removeLocalAssets()
        updateLocalBookings()
        updateWithBookingsFromCommuterManager()
    }
}
