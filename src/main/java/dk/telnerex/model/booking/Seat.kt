/*
 * Converts a booking response seat into the app's seat model, and provides a fixed sample
 * instance.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.booking.BookingResponseDTO

data class Seat(
    val id: Int,
    val price: PriceWithCurrency,
    val text: String,
    val sectionName: String,
    val type: SeatType
) {
    constructor(dto: BookingResponseDTO.SeatDTO) : this(
        id = dto.id,
        price = PriceWithCurrency(dto.price.toInt(), CurrencyType.DKK),
        text = dto.text,
        sectionName = dto.sectionName,
        type = SeatType(dto.type)
    )

    companion object {
        val mock = Seat(
            id = 0,
            price = PriceWithCurrency.mock(25),
            text = "Godt sæde",
            sectionName = "Styrbor",
            type = SeatType.Available
        )
    }
}
