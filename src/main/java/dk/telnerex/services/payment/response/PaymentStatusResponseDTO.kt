package dk.telnerex.services.payment.response

import kotlinx.serialization.Serializable

/**
 * isPaymentPending is never sent; PaymentService sets it when a pending payment is captured later.
 */
@Serializable
data class PaymentStatusResponseDTO(
    val isPending: Boolean,
    val isPaymentPending: Boolean = false,
)
