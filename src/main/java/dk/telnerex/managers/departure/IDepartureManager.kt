package dk.telnerex.managers.departure

import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.DepartureTicket
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

/**
 * The departures of each leg of the route selection, loaded again whenever that selection
 * changes, and the departure and ticket picked on each leg.
 */
interface IDepartureManager {
    fun departureState(direction: DepartureDirection): StateFlow<DepartureState>

    /**
     * A loaded (or the selected) departure with the ticket selected on it, if any.
     */
    fun getDeparture(id: String, direction: DepartureDirection): Pair<Departure, DepartureTicket?>?

    fun departureTicketSelected(departure: Departure, ticket: DepartureTicket, direction: DepartureDirection)

    fun updateShownHeaderDate(date: LocalDate, direction: DepartureDirection)

    /**
     * Loads the days after the last loaded one; nothing while a day is loading.
     */
    fun loadMoreDepartures(direction: DepartureDirection)

    /**
     * Loads the leg's days again from its start date.
     */
    fun reloadDepartures(direction: DepartureDirection)
}
