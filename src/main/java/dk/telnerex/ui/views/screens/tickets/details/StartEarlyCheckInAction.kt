/*
 * Captures a ViewState so the early check-in callback can run as a no-argument function through
 * invoke or start.
 */
package dk.telnerex.ui.views.screens.tickets.details

import dk.telnerex.model.config.Site

internal class StartEarlyCheckInAction(
    private val startEarlyCheckIn: (reservationNumber: String, phone: String, site: Site) -> Unit,
    private val state: TicketDetailsViewModel.ViewState
) : () -> Unit {
    override fun invoke() {
        start()
    }

    fun start() {
        // The reservation number, phone and site are read from the state object given at
        // construction time.
        startEarlyCheckIn(
            state.reservationNumber,
            state.phone,
            state.site
        )
    }
}
