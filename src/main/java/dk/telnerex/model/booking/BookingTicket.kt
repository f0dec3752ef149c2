/*
 * Holds the leg of a booking, converted piece by piece from the ticket response: departure,
 * transport, category, passengers, products, and the optional cargo and edit limits.
 * BookingPassengerInfo keeps the age-group counts and can turn them into a PassengerInfo.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.booking.BookingResponseDTO
import org.threeten.bp.LocalDate

/**
 * The booked leg: its departure, transport, passengers and products.
 */
data class BookingTicket(
    val departure: Departure,
    val transport: Transportation,
    val carId: String,
    val category: TicketCategory,
    val passengerInfo: BookingPassengerInfo,
    val products: List<Product>,
    val transportProducts: List<Product>,
    val ticketPrice: Price,
    val cargoInfo: TransportationCargoInfo?,
    val availableProductTypes: List<ProductType>,
    val editInfo: EditInfo?,
) {
    /**
     * ticketPrice is in charges when the response gives ticketCharges, otherwise it is the
     * currency price. cargoInfo and editInfo stay null when absent.
     */
    constructor(dto: BookingResponseDTO.BookingTicketResponseDTO) : this(
        departure = Departure(dto.departure),
        transport = Transportation(dto.transport),
        carId = dto.carId,
        category = TicketCategory(dto.ticketCategory),
        passengerInfo = BookingPassengerInfo(dto.passengers),
        products = dto.products.map { Product(it) },
        transportProducts = dto.transportProducts.map { Product(it) },
        ticketPrice = dto.ticketCharges?.let { Price.Charge(it) } ?: PriceWithCurrency(dto.ticketPrice),
        cargoInfo = dto.cargoInfo?.let(::TransportationCargoInfo),
        availableProductTypes = dto.availableProductTypes.map { ProductType(it) },
        editInfo = dto.editInfo?.let(::EditInfo),
    )

    /**
     * Returns the stored category unchanged.
     */
    fun toTicketCategory(): TicketCategory = category

    /**
     * The dates a changed booking may move to; null means no limit on that side.
     */
    data class EditInfo(
        val canChangeFrom: LocalDate?,
        val canChangeUntil: LocalDate?,
    ) {
        /**
         * Copies both bounds, keeping null as no limit.
         */
        constructor(dto: BookingResponseDTO.EditInfoResponseDTO) : this(dto.canChangeFrom, dto.canChangeUntil)
    }
}

/**
 * Passenger counts per age group and, when the route asks for them, the passengers themselves.
 */
data class BookingPassengerInfo(
    val adultCount: Int,
    val childCount: Int,
    val infantCount: Int,
    val passengerData: List<BookingPassenger>,
) {
    /**
     * Each response passenger becomes a BookingPassenger through its response constructor.
     */
    constructor(dto: BookingResponseDTO.PassengersResponseDTO) : this(
        dto.adultCount,
        dto.childCount,
        dto.infantCount,
        dto.passengers.map(::BookingPassenger),
    )

    /**
     * Drops the passenger list and keeps only the three counts.
     */
    fun toPassengerInfo() = PassengerInfo(adultCount, childCount, infantCount)
}
