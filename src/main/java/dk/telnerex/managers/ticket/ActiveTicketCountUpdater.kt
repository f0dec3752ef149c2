/*
 * Passes a tickets state to the manager's active-ticket-count update, adding no logic.
 */
package dk.telnerex.managers.ticket

internal class ActiveTicketCountUpdater(
    private val manager: TicketsManager
) {
    suspend operator fun invoke(
        state: TicketsManager.TicketsState
    ) {
        manager.updateActiveTicketCount(state)
    }
}
