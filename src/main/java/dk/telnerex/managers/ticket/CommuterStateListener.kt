/*
 * On each commuter manager state, asks the tickets manager to update from the commuter manager's
 * bookings.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.managers.agreement.commuter.ICommuterManager

internal class CommuterStateListener(private val manager: TicketsManager) {

    suspend operator fun invoke(
        state: ICommuterManager.State
    ) {
        manager.updateWithBookingsFromCommuterManager()
    }
}
