package dk.telnerex.model.booking

import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.DeparturesResponseDTO

/**
 * A ticket type offered on a departure; price is in charges when the ticket is paid with a
 * multi-ride card.
 */
data class DepartureTicket(
    val carId: String,
    val name: String,
    val description: String?,
    val price: Price,
    val changeFee: PriceWithCurrency,
) {
    constructor(dto: DeparturesResponseDTO.DepartureTicketResponseDTO) : this(
        carId = dto.carId,
        name = dto.name,
        description = dto.description,
        price = dto.charges?.let { Price.Charge(it) } ?: PriceWithCurrency(dto.price),
        changeFee = PriceWithCurrency(dto.changeFee),
    )
}
