/*
 * Holds one date's departures together with their loading state and timetable status.
 */
package dk.telnerex.model.booking

import org.threeten.bp.LocalDate

data class DayDepartures(
    val date: LocalDate,
    val departures: List<Departure>,
    val loadingState: DepartureLoadingState,
    val timeTableStatus: TimeTableStatus
)
