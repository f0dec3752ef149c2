package dk.telnerex.model.booking

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * What a departure row shows: when and where from and to. Times are local to the harbours.
 */
interface IDepartureInfo {
    val date: LocalDate
    val departureTime: LocalTime
    val arrivalTime: LocalTime
    val departureHarborName: String
    val arrivalHarborName: String
    val routeType: RouteType

    fun departureDateTime(): LocalDateTime = date.atTime(departureTime)
}
