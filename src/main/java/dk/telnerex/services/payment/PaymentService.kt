/*
 * Implements the payment service over PaymentApi and maps app models such as Site, CurrencyType
 * and PaymentType to the codes and DTOs that the backend expects. Each network call runs on
 * Dispatchers.IO inside BaseService's withContextHandlingErrors, and each Retrofit Response
 * becomes an ApiResult through the response() helper. Both payment window methods build the same
 * CreatePaymentRequestParameters and differ only in card token nullability, product type and
 * payment source. The completion check polls the status endpoint every two seconds while the
 * payment is pending, for up to two minutes after the first request.
 */
package dk.telnerex.services.payment

import dk.telnerex.core.log.Logger
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.BaseService
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import dk.telnerex.services.payment.requestParameters.CreatePaymentRequestParameters
import dk.telnerex.services.payment.requestParameters.PaymentProductTypeDTO
import dk.telnerex.services.payment.requestParameters.PaymentSourceDTO
import dk.telnerex.services.payment.response.CreatePaymentResponseDTO
import dk.telnerex.services.payment.response.PaymentStatusResponseDTO
import dk.telnerex.services.payment.response.PaymentTypeDTO
import dk.telnerex.services.payment.response.PaymentTypesResponseDTO
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import org.threeten.bp.LocalDateTime
import java.util.Locale

class PaymentService(private val api: PaymentApi) : BaseService(), IPaymentService {
    /**
     * Any default locale whose language is not Danish gets English, so Danish gives "da" and
     * Swedish gives "en"; it is read again for every request, so a locale change applies to the
     * next one.
     */
    private val language: String
        get() = if (Locale.getDefault().language != "da") EN else DK

    /**
     * Backend site codes; the when is exhaustive without an else, so a new Site value will not
     * compile until it gets a code here.
     */
    private fun paymentSite(site: Site): Int =
        when (site) {
            Site.Mols -> 0
            Site.Bornholm -> 2
            Site.Als -> 3
            Site.Langeland -> 4
            Site.Samsoe -> 5
            Site.Fanoe -> 6
            Site.Kombardo -> 1
            Site.Oeresund -> 8
        }

    override suspend fun getPaymentTypes(
        isCateringPayment: Boolean,
        site: Site,
        currency: CurrencyType
    ): ApiResult<PaymentTypesResponseDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // Catering payments are requested as LsRetail and all others as App; the query sends the
        // enum's rawValue.
        val source = if (isCateringPayment) PaymentSourceDTO.LsRetail else PaymentSourceDTO.App
        val site = paymentSite(site)
        // The parameters are shadowed by their backend forms: site becomes its numeric code and
        // currency becomes the name of the DTO built from it.
        val currency = CurrencyTypeDTO(currency).name

        api.getPaymentTypes(source.rawValue, site, currency).response()
    }

    override suspend fun getSaleOnBoardPaymentWindowUrl(
        site: Site,
        reservationNumber: String,
        amount: PriceWithCurrency,
        creditCardToken: String,
        paymentType: PaymentType
    ): ApiResult<CreatePaymentResponseDTO> {
        // Arguments are positional: the callback scheme fills two slots, and the source is fixed
        // to LsRetail with product type Other, the same source getPaymentTypes uses for catering.
        val parameters = CreatePaymentRequestParameters(
            amount.value,
            PaymentCallbackScheme,
            creditCardToken,
            CurrencyTypeDTO(amount.currencyType),
            language,
            reservationNumber,
            PaymentTypeDTO(paymentType),
            PaymentProductTypeDTO.Other,
            PaymentCallbackScheme,
            paymentSite(site),
            PaymentSourceDTO.LsRetail
        )
        return withContextHandlingErrors(Dispatchers.IO) {
            api.createPayment(parameters).response()
        }
    }

    override suspend fun getPaymentWindowUrl(
        site: Site,
        reservationNumber: String,
        amount: PriceWithCurrency,
        creditCardToken: String?,
        paymentType: PaymentType,
        productType: PaymentProductTypeDTO
    ): ApiResult<CreatePaymentResponseDTO> {
        // Same layout as the on-board request, except that the card token may be null, the product
        // type comes from the caller and the source is App.
        val parameters = CreatePaymentRequestParameters(
            amount.value,
            PaymentCallbackScheme,
            creditCardToken,
            CurrencyTypeDTO(amount.currencyType),
            language,
            reservationNumber,
            PaymentTypeDTO(paymentType),
            productType,
            PaymentCallbackScheme,
            paymentSite(site),
            PaymentSourceDTO.App
        )
        return withContextHandlingErrors(Dispatchers.IO) {
            api.createPayment(parameters).response()
        }
    }

    /**
     * Takes the current time once, so every recursive poll measures the two-minute limit from the
     * first request.
     */
    override suspend fun isPaymentCompleted(
        reservationNumber: String,
        paymentCapturedLater: Boolean
    ): ApiResult<PaymentStatusResponseDTO> = isPaymentCompleted(reservationNumber, paymentCapturedLater, LocalDateTime.now())

    /**
     * Each retry recurses through withContextHandlingErrors again, so a long wait nests at most
     * about 60 calls deep (120 s / 2 s).
     */
    private suspend fun isPaymentCompleted(
        reservationNumber: String,
        paymentCapturedLater: Boolean,
        firstRequestTime: LocalDateTime
    ): ApiResult<PaymentStatusResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            val result = api.isPaymentCompleted(reservationNumber).response()

            // An Error is returned as is without retrying; only a successful but pending status
            // leads to waiting.
            when (result) {
                is ApiResult.Error -> result
                is ApiResult.Success ->  {
                    if (result.data.isPending) {
                        // With capture later, pending is accepted at once: the result is copied
                        // with isPaymentPending set and returned without polling.
                        if (paymentCapturedLater) {
                            result.copy(
                                result.data.copy(isPaymentPending = true)
                            )
                        } else {
                            Logger.log("Payment completed check - payment is not completed #$reservationNumber")

                            // Wait maximum for two minutes
                            if (firstRequestTime.isAfter(LocalDateTime.now().minusMinutes(2))) {

                                // Example: if the first request was at 12:00:00, a pending reply
                                // at 12:01:58 is still inside the window, so one more request
                                // follows this wait; a pending reply at 12:02:01 ends polling.
                                delay(2000)

                                // Passes false, the value already known in this branch, together
                                // with the original start time.
                                isPaymentCompleted(
                                    reservationNumber,
                                    false,
                                    firstRequestTime
                                )
                            } else {
                                // On timeout, the last pending result is returned as a Success, so
                                // callers have to check isPending themselves.
                                Logger.log("Is Payment completed check timed out while isPending for reservation #$reservationNumber")
                                Logger.log("Payment is completed #$reservationNumber")

                                result
                            }
                        }
                    } else {
                        Logger.log("Payment is completed #$reservationNumber")

                        result
                    }
                }
            }
        }

    companion object {
        private const val EN = "en"
        private const val DK = "da"
        /**
         * Used as both callback values in every payment request.
         */
        private const val PaymentCallbackScheme = "dk.molslinien://paymentcallback"
    }
}
