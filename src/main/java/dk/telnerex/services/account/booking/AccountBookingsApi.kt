/*
 * Declares the account booking calls, each authenticated only by the token header and none sending
 * a Site header. The receipt call is marked @Streaming, so Retrofit hands over the ResponseBody
 * without buffering it, and the caller must read and close it.
 */
package dk.telnerex.services.account.booking

import dk.telnerex.services.account.booking.request.AddExistingBookingRequestParameters
import dk.telnerex.services.account.booking.response.AccountBookingHeadersResponseDTO
import dk.telnerex.services.helpers.retry.Retry
import okhttp3.ResponseBody
import org.threeten.bp.LocalDate
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Dates in the query are ISO dates ("2024-05-01").
 */
interface AccountBookingsApi {
    @Retry
    @POST("accounts/bookings")
    suspend fun addExistingBooking(
        @Body parameters: AddExistingBookingRequestParameters,
        @Header("token") authToken: String
    ): Response<Unit>

    /**
     * The body is the receipt as application/pdf.
     */
    @Retry
    @Streaming
    @GET("accounts/bookings/{reservationNumber}/receipt")
    suspend fun downloadReceiptPdf(
        @Path("reservationNumber") reservationNumber: String,
        @Query("phone") phoneNumber: String,
        @Header("token") authToken: String
    ): Response<ResponseBody>

    /**
     * Every filter is non-null, so onlyActive, take, skip, from and to are always sent; there is
     * no way to call this without a date range.
     */
    @Retry
    @GET("accounts/bookings")
    suspend fun getBookings(
        @Query("onlyActive") onlyActive: Boolean,
        @Query("take") take: Int,
        @Query("skip") skip: Int,
        @Query("from") from: LocalDate,
        @Query("to") to: LocalDate,
        @Header("token") authToken: String
    ): Response<AccountBookingHeadersResponseDTO>
}
