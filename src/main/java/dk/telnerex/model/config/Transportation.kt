/*
 * Serializable means of transport, copied field by field from a shared response DTO. It holds the
 * passenger limit and the flags for walking, freight and required adults.
 */
package dk.telnerex.model.config

import dk.telnerex.services.shared.response.TransportResponseDTO
import kotlinx.serialization.Serializable

@Serializable
data class Transportation(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val maxPassengers: Int,
    val isWalking: Boolean,
    val isFreightPossible: Boolean,
    val adultRequired: Boolean,
    val adultRequiredForInfants: Boolean,
) {
    constructor(dto: TransportResponseDTO) : this(
        dto.id,
        dto.name,
        dto.imageUrl,
        dto.maxPassengers,
        dto.isWalking,
        dto.isFreightPossible,
        dto.adultRequired,
        dto.adultRequiredForInfants,
    )
}
