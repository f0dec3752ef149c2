package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.booking.BookingResponseDTO.MultiRideInfoResponseDTO

/**
 * The multi-ride card a booking was paid with and how many charges it used.
 */
data class MultiRideInfo(
    val cardNumber: String,
    val numberOfCharges: Int,
) {
    constructor(dto: MultiRideInfoResponseDTO) : this(dto.cardNumber, dto.numberOfCharges)
}
