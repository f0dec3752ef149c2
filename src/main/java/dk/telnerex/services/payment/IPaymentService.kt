/*
 * Declares the payment operations as suspending functions, each returning an ApiResult that wraps
 * either a response DTO or an error. Payment types are looked up per site and currency. Creating a
 * payment yields a payment window response, and the same reservation number is later used to ask
 * whether that payment completed.
 */
package dk.telnerex.services.payment

import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.payment.requestParameters.PaymentProductTypeDTO
import dk.telnerex.services.payment.response.CreatePaymentResponseDTO
import dk.telnerex.services.payment.response.PaymentStatusResponseDTO
import dk.telnerex.services.payment.response.PaymentTypesResponseDTO

interface IPaymentService {
    /**
     * isCateringPayment decides which payment source the types are requested for.
     */
    suspend fun getPaymentTypes(
        isCateringPayment: Boolean,
        site: Site,
        currency: CurrencyType
    ): ApiResult<PaymentTypesResponseDTO>

    /**
     * Creates an on-board sale payment; unlike getPaymentWindowUrl, the card token is required and
     * no product type is taken.
     */
    suspend fun getSaleOnBoardPaymentWindowUrl(
        site: Site,
        reservationNumber: String,
        amount: PriceWithCurrency,
        creditCardToken: String,
        paymentType: PaymentType
    ): ApiResult<CreatePaymentResponseDTO>

    /**
     * A payment window for an order (tickets, a multi-ride card) paid from the app; a null card
     * token opens the window without a saved card.
     */
    suspend fun getPaymentWindowUrl(
        site: Site,
        reservationNumber: String,
        amount: PriceWithCurrency,
        creditCardToken: String?,
        paymentType: PaymentType,
        productType: PaymentProductTypeDTO
    ): ApiResult<CreatePaymentResponseDTO>

    /**
     * When paymentCapturedLater is true, a still pending payment is reported as pending instead of
     * being waited on.
     */
    suspend fun isPaymentCompleted(
        reservationNumber: String,
        paymentCapturedLater: Boolean
    ): ApiResult<PaymentStatusResponseDTO>
}
