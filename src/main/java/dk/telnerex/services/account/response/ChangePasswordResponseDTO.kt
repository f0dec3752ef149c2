/*
 * Plain pair of user id and auth token, without serialization annotations.
 */
package dk.telnerex.services.account.response

data class ChangePasswordResponseDTO(
    val userId: String,
    val authToken: String
)
