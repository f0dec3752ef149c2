/*
 * Holds the parameters for creating a payment as a kotlinx-serializable data class, with currency,
 * payment type, product type and source given as DTO types.
 */
package dk.telnerex.services.payment.requestParameters

import dk.telnerex.services.payment.response.PaymentTypeDTO
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import kotlinx.serialization.Serializable

/**
 * creditCardToken is the only property that accepts null.
 */
@Serializable
data class CreatePaymentRequestParameters(
    val amount: Int,
    val callbackFailUrl: String,
    val creditCardToken: String?,
    val currency: CurrencyTypeDTO,
    val language: String,
    val orderNumber: String,
    val paymentType: PaymentTypeDTO,
    val productType: PaymentProductTypeDTO,
    val receiptUrl: String,
    val site: Int,
    val source: PaymentSourceDTO,
)
