package dk.telnerex.services.payment.response

import kotlinx.serialization.Serializable

/**
 * Represents a response listing the available types of payment
 */
@Serializable
data class PaymentTypesResponseDTO(var paymentTypes: List<PaymentTypeDTO>)
