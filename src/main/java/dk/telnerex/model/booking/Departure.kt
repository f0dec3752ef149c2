/*
 * Holds a departure offered in a search, with its ticket types, converted from the departures
 * response. It serves as IDepartureInfo for display and gives a "from" price from its cheapest
 * ticket. For tickets at 349 and 199, price picks the 199 ticket; a charge-priced ticket counts as
 * 0, so it is picked before any ticket priced above 0.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.DeparturesResponseDTO
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

data class Departure(
    val id: String,
    override val date: LocalDate,
    override val departureTime: LocalTime,
    override val arrivalTime: LocalTime,
    override val departureHarborName: String,
    override val arrivalHarborName: String,
    override val routeType: RouteType,
    val description: String?,
    val promoInfo: String?,
    val soldOut: Boolean,
    val cancelled: Boolean,
    val soldOutReason: String?,
    val tickets: List<DepartureTicket>,
) : IDepartureInfo {
    /**
     * routeType and each ticket go through their own converters. The sold-out and cancelled flags
     * and their texts are copied as given.
     */
    constructor(dto: DeparturesResponseDTO.DepartureResponseDTO) : this(
        id = dto.id,
        date = dto.date,
        departureTime = dto.departureTime,
        arrivalTime = dto.arrivalTime,
        departureHarborName = dto.departureHarborName,
        arrivalHarborName = dto.arrivalHarborName,
        routeType = RouteType(dto.routeType),
        description = dto.description,
        promoInfo = dto.promoInfo,
        soldOut = dto.soldOut,
        cancelled = dto.cancelled,
        soldOutReason = dto.soldOutReason,
        tickets = dto.tickets.map(::DepartureTicket),
    )

    /**
     * The "from" price: the cheapest ticket, or null without tickets. Charge prices count as 0.
     */
    val price: Price?
        get() = tickets.minByOrNull { (it.price as? PriceWithCurrency)?.value ?: 0 }?.price

    /**
     * A fixed sample: an 08:00 to 09:15 ferry dated today, with one Standard ticket.
     */
    companion object {
        val mock = Departure(
            id = "1",
            date = LocalDate.now(),
            departureTime = LocalTime.of(8, 0),
            arrivalTime = LocalTime.of(9, 15),
            departureHarborName = "Aarhus",
            arrivalHarborName = "Odden",
            routeType = RouteType.Ferry,
            description = null,
            promoInfo = null,
            soldOut = false,
            cancelled = false,
            soldOutReason = null,
            tickets = listOf(
                DepartureTicket("1", "Standard", null, PriceWithCurrency.mock(349), PriceWithCurrency.mock(0)),
            ),
        )
    }
}
