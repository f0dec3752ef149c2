package dk.telnerex.model.booking

import dk.telnerex.services.booking.response.booking.BookingResponseDTO

/**
 * Freight details: total weight in kg and up to three free-text notes.
 */
data class TransportationCargoInfo(
    val totalWeight: Double?,
    val note1: String?,
    val note2: String?,
    val note3: String?,
) {
    constructor(dto: BookingResponseDTO.CargoInfoResponseDTO) : this(dto.totalWeight, dto.note1, dto.note2, dto.note3)
}
