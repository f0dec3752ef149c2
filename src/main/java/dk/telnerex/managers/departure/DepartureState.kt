package dk.telnerex.managers.departure

import dk.telnerex.model.booking.DayDepartures
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureLoadingState
import dk.telnerex.model.booking.DepartureTicket
import org.threeten.bp.LocalDate

/**
 * The loaded days of one leg, in date order; a day still loading (or failed) is the last one.
 */
data class DepartureState(
    val departures: List<DayDepartures> = emptyList(),
    val selectedDeparture: Departure? = null,
    val selectedDepartureTicket: DepartureTicket? = null,
    val shownHeaderDate: LocalDate = LocalDate.now(),
) {
    val loadingState: DepartureLoadingState
        get() = departures.lastOrNull()?.loadingState ?: DepartureLoadingState.Loaded
}
