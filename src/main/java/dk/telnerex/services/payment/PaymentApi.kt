/*
 * Retrofit endpoints of the payment backend for creating a payment, listing payment types and
 * checking completion, with paths relative to the Retrofit instance's base URL. Each call returns
 * the raw Retrofit Response, which PaymentService converts to an ApiResult.
 */
package dk.telnerex.services.payment

import dk.telnerex.services.helpers.retry.Retry
import dk.telnerex.services.payment.requestParameters.CreatePaymentRequestParameters
import dk.telnerex.services.payment.response.CreatePaymentResponseDTO
import dk.telnerex.services.payment.response.PaymentStatusResponseDTO
import dk.telnerex.services.payment.response.PaymentTypesResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentApi {
    @Retry
    @POST("createPayment")
    suspend fun createPayment(@Body parameters: CreatePaymentRequestParameters): Response<CreatePaymentResponseDTO>

    /**
     * source, site and currency are the numeric and text codes that PaymentService derives from
     * its own enums.
     */
    @Retry
    @GET("types")
    suspend fun getPaymentTypes(
        @Query("source") source: Int,
        @Query("site") site: Int,
        @Query("currency") currency: String
    ): Response<PaymentTypesResponseDTO>

    /**
     * The reservation number fills the orderid path segment.
     */
    @Retry
    @GET("isPaymentCompleted/{orderid}")
    suspend fun isPaymentCompleted(@Path("orderid") reservationNumber: String): Response<PaymentStatusResponseDTO>
}
