/*
 * Serializable id-and-name pair for a ticket category; both fields are required.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRideTicketCategoryResponseDTO(
    val id: String,
    val name: String
)
