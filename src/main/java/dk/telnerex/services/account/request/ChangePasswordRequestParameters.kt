/*
 * Serializable payload of old and new passwords; rememberMe becomes true when decoded input omits
 * it.
 */
package dk.telnerex.services.account.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequestParameters(
    val oldPassword: String,
    val newPassword: String,
    val rememberMe: Boolean = true,
)
