/*
 * One booking made with a multi-ride card, as decoded from JSON. time and arrivalTime use
 * LocalTimeSerializer, which also accepts "HH:mm" and fractions of a second; phone may be null.
 */
package dk.telnerex.services.multiRide.response

import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import dk.telnerex.services.helpers.serializers.LocalTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@Serializable
data class MultiRideBookingTicketResponseDTO(
    val reservationNumber: String,
    val phone: String?,
    val route: String,
    @Serializable(with = LocalDateWithTimeSerializer::class) val date: LocalDate,
    @Serializable(with = LocalTimeSerializer::class) val time: LocalTime,
    @Serializable(with = LocalTimeSerializer::class) val arrivalTime: LocalTime,
)
