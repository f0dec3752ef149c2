/*
 * Serializable snapshot of a departure. The constructor copies the six IDepartureInfo fields of
 * any implementation, so the order keeps them in a form that can be saved. The date and times use
 * the custom serializers named in their annotations.
 */
package dk.telnerex.model.saleOnBoard

import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.model.booking.RouteType
import dk.telnerex.services.helpers.serializers.LocalDateSerializer
import dk.telnerex.services.helpers.serializers.LocalTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * The departure an order is picked up on, kept with the order on the device.
 */
@Serializable
data class SaleOnBoardDeparture(
    @Serializable(with = LocalDateSerializer::class)
    override val date: LocalDate,
    @Serializable(with = LocalTimeSerializer::class)
    override val departureTime: LocalTime,
    @Serializable(with = LocalTimeSerializer::class)
    override val arrivalTime: LocalTime,
    override val departureHarborName: String,
    override val arrivalHarborName: String,
    override val routeType: RouteType,
) : IDepartureInfo {
    /**
     * Accepts any IDepartureInfo, including another SaleOnBoardDeparture, and copies each field
     * one by one.
     */
    constructor(departure: IDepartureInfo) : this(
        departure.date,
        departure.departureTime,
        departure.arrivalTime,
        departure.departureHarborName,
        departure.arrivalHarborName,
        departure.routeType,
    )
}
