/*
 * Pairs a multi-ride category's id with its name for kotlinx serialization.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRideCategoryResponseDTO(
    val id: String,
    val name: String
)
