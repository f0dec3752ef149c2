/*
 * Clears local assets, then refreshes tickets from the commuter manager's bookings, in that order.
 */
package dk.telnerex.managers.ticket

internal class RemoveLocalAssetsAndRefresh(private val manager: TicketsManager) {

    suspend operator fun invoke() = with(manager) {
        removeLocalAssets()
        updateWithBookingsFromCommuterManager()
    }
}
