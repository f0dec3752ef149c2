/*
 * Serializable wrapper holding one card summary under the multiRideTicket field.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRideSummaryResponseDTO(
    val multiRideTicket: MultiRideCardSummaryResponseDTO
)
