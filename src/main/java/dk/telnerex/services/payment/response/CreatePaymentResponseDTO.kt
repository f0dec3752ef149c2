/*
 * A kotlinx.serialization data class that carries one url string.
 */
package dk.telnerex.services.payment.response

import kotlinx.serialization.Serializable

@Serializable
data class CreatePaymentResponseDTO(
    val url: String
)
