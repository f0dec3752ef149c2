/*
 * Decodes a login reply, mapping JSON keys userID and token onto userId and authToken.
 */
package dk.telnerex.services.account.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseDTO(
    @SerialName("userID")
    val userId: String,
    @SerialName("token")
    val authToken: String,
)
