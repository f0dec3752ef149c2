/*
 * A transport option as decoded from JSON: a passenger limit and flags for walking, freight and
 * adult requirements.
 */
package dk.telnerex.services.shared.response

import kotlinx.serialization.Serializable

@Serializable
data class TransportResponseDTO(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val maxPassengers: Int,
    val isWalking: Boolean,
    val isFreightPossible: Boolean,
    val adultRequired: Boolean,
    val adultRequiredForInfants: Boolean,
)
