/*
 * Serializable login payload of credentials; rememberMe defaults to true when omitted.
 */
package dk.telnerex.services.account.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestParameters(
    val email: String,
    val password: String,
    val rememberMe: Boolean = true,
)
