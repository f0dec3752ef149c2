package dk.telnerex.services.booking.response.booking

import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import kotlinx.serialization.Serializable

/**
 * The created or changed booking; amountToPay is what is left to pay for it, 0 when charges or an
 * agreement pay it or a change costs nothing.
 */
@Serializable
data class CreateBookingResponseDTO(
    val reservationNumber: String,
    val phone: String,
    val amountToPay: PriceWithCurrencyDTO,
)
