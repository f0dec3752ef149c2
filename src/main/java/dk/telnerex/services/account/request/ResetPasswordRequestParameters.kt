package dk.telnerex.services.account.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * rememberMe defaults to true; kotlinx.serialization leaves default values out unless
 * encodeDefaults is enabled.
 */
@Serializable
data class ResetPasswordRequestParameters(
    /** New password */
    val password: String,
    /** Reset password token, sent as "token" */
    @SerialName("token")
    val resetToken: String,
    val rememberMe: Boolean = true
)
