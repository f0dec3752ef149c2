/*
 * Describes one ferry ticket as decoded from a response: the route, ferry name, travel date,
 * departure and arrival times, and crossing duration.
 */
package dk.telnerex.services.commute.response

import dk.telnerex.services.helpers.serializers.DurationSerializer
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import dk.telnerex.services.helpers.serializers.LocalTimeSerializer

import kotlinx.serialization.Serializable

import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * kotlinx.serialization has no built-in serializers for threeten types, so each date, time and
 * duration field names its own helper serializer.
 */
@Serializable
data class CommuteTicketResponseDTO(
    val route: String,
    @Serializable(with = LocalDateWithTimeSerializer::class) val date: LocalDate,
    @Serializable(with = LocalTimeSerializer::class) val time: LocalTime,
    @Serializable(with = LocalTimeSerializer::class) val arrivalTime: LocalTime,
    @Serializable(with = DurationSerializer::class) val crossingTime: Duration,
    val ferryName: String
)
