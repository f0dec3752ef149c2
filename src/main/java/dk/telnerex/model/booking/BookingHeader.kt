/*
 * Built from the booking header response by converting site, route type and ticket category into
 * app types and copying the rest. The date and times go through the LocalDate and LocalTime
 * serializers so the header can be serialized. As IDepartureInfo it gives departureDateTime from
 * date and departureTime.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.config.Site
import dk.telnerex.services.booking.response.booking.BookingHeaderResponseDTO
import dk.telnerex.services.helpers.serializers.LocalDateSerializer
import dk.telnerex.services.helpers.serializers.LocalTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * The short form of a booking shown in ticket lists; stored locally for anonymous users.
 */
@Serializable
data class BookingHeader(
    val reservationId: String,
    val phone: String,
    val site: Site,
    @Serializable(with = LocalDateSerializer::class)
    override val date: LocalDate,
    @Serializable(with = LocalTimeSerializer::class)
    override val departureTime: LocalTime,
    @Serializable(with = LocalTimeSerializer::class)
    override val arrivalTime: LocalTime,
    override val departureHarborName: String,
    override val arrivalHarborName: String,
    override val routeType: RouteType,
    val ticketCategory: TicketCategory,
    val isCheckedIn: Boolean,
    val isEarlyCheckInAllowed: Boolean,
    val refunded: Boolean,
) : IDepartureInfo {
    /**
     * Uses named arguments, so the order does not matter here. The refunded flag, check-in state
     * and early check-in permission come straight from the response.
     */
    constructor(dto: BookingHeaderResponseDTO) : this(
        reservationId = dto.reservationId,
        phone = dto.phone,
        site = Site(dto.site),
        date = dto.date,
        departureTime = dto.departureTime,
        arrivalTime = dto.arrivalTime,
        departureHarborName = dto.departureHarborName,
        arrivalHarborName = dto.arrivalHarborName,
        routeType = RouteType(dto.routeType),
        ticketCategory = TicketCategory(dto.ticketCategory),
        isCheckedIn = dto.isCheckedIn,
        isEarlyCheckInAllowed = dto.isEarlyCheckInAllowed,
        refunded = dto.refunded,
    )
}
