/*
 * Declares the Retrofit endpoints for reading an account's multi-ride purchases and for linking an
 * existing multi-ride agreement to it. Both calls send the site and auth token as headers and
 * carry the Retry annotation.
 */
package dk.telnerex.services.account.multiRide

import dk.telnerex.services.account.multiRide.request.AddExistingMultiRideAgreementRequestParameters
import dk.telnerex.services.account.multiRide.response.AccountMultiRidesResponseDTO
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AccountMultiRideApi {
    @GET("accounts/purchases/multirides")
    @Retry
    suspend fun getMultiRides(
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String,
    ): Response<AccountMultiRidesResponseDTO>

    /**
     * Because the body type is Unit, success is judged only from the response status; the
     * agreement details travel in the request body.
     */
    @POST("accounts/purchases/multirides/link")
    @Retry
    suspend fun addExistingMultiRide(
        @Body
        requestParameters: AddExistingMultiRideAgreementRequestParameters,
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String,
    ): Response<Unit>
}
