/*
 * Serializable request body whose single field is an email address.
 */
package dk.telnerex.services.account.request

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequestParameters(
    val email: String
)
