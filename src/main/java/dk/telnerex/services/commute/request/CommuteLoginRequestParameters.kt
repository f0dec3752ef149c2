/*
 * Holds the email and password that a commute login request serializes.
 */
package dk.telnerex.services.commute.request

import kotlinx.serialization.Serializable

@Serializable
data class CommuteLoginRequestParameters (
    val email: String,
    val password: String
)
