/*
 * Serializable payload holding the minimum version code as a String.
 */
package dk.telnerex.services.forceUpdate.dto

import kotlinx.serialization.Serializable

@Serializable
data class ForceUpdateDTO(
    val minimumVersionCode: String
)
