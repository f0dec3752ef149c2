/*
 * Wraps the single token string decoded from a JSON response.
 */
package dk.telnerex.services.account.response

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokenResponseDTO(
    val token: String
)
