/*
 * Serializable payment request: a nullable card token plus required receipt and fail-callback
 * URLs.
 */
package dk.telnerex.services.shared.request

import kotlinx.serialization.Serializable

@Serializable
data class PaymentDataRequestParameters(
    val creditCardToken: String?,
    val receiptUrl: String,
    val callbackFailUrl: String
)
