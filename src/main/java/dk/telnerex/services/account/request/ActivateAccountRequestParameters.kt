/*
 * Serializable activation payload; the token travels under the key "token", not the property name.
 */
package dk.telnerex.services.account.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivateAccountRequestParameters(
    @SerialName("token")
    val activationToken: String,
)
