package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.booking.BookingResponseDTO

/**
 * A barcode of a booking besides its ticket barcode; quantity is how many of the booking's
 * products it covers (for Lounge, the number of persons).
 */
data class BookingBarcode(
    val barcode: String,
    val type: BarcodeType,
    val quantity: Int,
) {
    constructor(dto: BookingResponseDTO.BarcodeResponseDTO) : this(dto.barcode, BarcodeType(dto.type), dto.quantity)
}
