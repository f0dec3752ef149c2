/*
 * Serializable transport description with id, name, icon string and three required numeric limits.
 */
package dk.telnerex.services.multiRide.response

import kotlinx.serialization.Serializable

@Serializable
data class MultiRideTransportDTO(
    val id: String,
    val name: String,
    val maxHeight: Double,
    val maxLength: Double,
    val maxWeight: Double,
    val icon: String
)
