/*
 * On each multi-ride manager state, asks the tickets manager to update from the multi-ride
 * manager's bookings.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.managers.agreement.multiride.IMultiRideManager

internal class MultiRideStateListener(private val manager: TicketsManager) {

    suspend operator fun invoke(
        state: IMultiRideManager.MultiRideManagerState
    ) {
        manager.updateWithBookingsFromMultiRideManager()
    }
}
