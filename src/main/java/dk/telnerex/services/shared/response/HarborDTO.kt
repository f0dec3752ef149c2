/*
 * Serializable harbor record in which latitude and longitude are strings, like every other field.
 */
package dk.telnerex.services.shared.response

import kotlinx.serialization.Serializable

@Serializable
data class HarborDTO(
    val address: String,
    val city: String,
    val id: String,
    val latitude: String,
    val longitude: String,
    val name: String,
    val postalCode: String
)
