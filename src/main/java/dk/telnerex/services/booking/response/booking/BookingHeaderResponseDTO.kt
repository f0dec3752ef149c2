/*
 * Short form of a booking: reservation, site, departure date and times, harbors, route type,
 * ticket category, and the check-in and refund flags. No field has a default, so every key must be
 * present for decoding to succeed. site is read as the SiteDTO number, not its name.
 */
package dk.telnerex.services.booking.response.booking

import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import dk.telnerex.services.helpers.serializers.LocalTimeSerializer
import dk.telnerex.services.shared.response.RouteTypeResponseDTO
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@Serializable
data class BookingHeaderResponseDTO(
    val reservationId: String,
    val phone: String,
    val site: SiteDTO,
    @Serializable(with = LocalDateWithTimeSerializer::class)
    val date: LocalDate,
    @Serializable(with = LocalTimeSerializer::class)
    val departureTime: LocalTime,
    @Serializable(with = LocalTimeSerializer::class)
    val arrivalTime: LocalTime,
    val departureHarborName: String,
    val arrivalHarborName: String,
    val routeType: RouteTypeResponseDTO,
    val ticketCategory: BookingResponseDTO.TicketCategoryResponseDTO,
    val isCheckedIn: Boolean,
    val isEarlyCheckInAllowed: Boolean,
    val refunded: Boolean,
)
