/*
 * Declares the Retrofit endpoints for commuter agreements, booking history and app login, each as
 * a suspending call that returns the raw Retrofit Response so the caller can read its status and
 * body. Every endpoint sends a Site header, and when the caller omits it, Kotlin evaluates the
 * default from CommuterManager.forceBornholm at each call.
 */
package dk.telnerex.services.commute

import dk.telnerex.managers.agreement.commuter.CommuterManager
import dk.telnerex.services.commute.request.CommuteLoginRequestParameters
import dk.telnerex.services.commute.response.CommuterAgreementResponseDTO
import dk.telnerex.services.commute.response.CommuterBookingResponseDTO
import dk.telnerex.services.commute.response.CommuterLoginResponseDTO
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommuteApi {
    /**
     * Tagged with the project's Retry annotation, as are the other two endpoints.
     */
    @Retry
    @GET("commute/{commuterId}/agreements")
    suspend fun getCommuteAgreements(
        @Path("commuterId") commuterId: String,
        @Header("Site") site: SiteDTO = SiteDTO(CommuterManager.forceBornholm)
    ): Response<List<CommuterAgreementResponseDTO>>

    /**
     * The agreement id is a path segment, while textId is sent as a query parameter.
     */
    @Retry
    @GET("commute/{commuterId}/agreements/{commuteAgreementId}/history")
    suspend fun getCommuteHistory(
        @Path("commuterId") commuterId: String,
        @Path("commuteAgreementId") commuteAgreementId: String,
        @Query("textId") textId: String,
        @Header("Site") site: SiteDTO = SiteDTO(CommuterManager.forceBornholm)
    ): Response<List<CommuterBookingResponseDTO>>

    /**
     * The credentials travel in the request body, not in the URL.
     */
    @Retry
    @POST("commute/app/login")
    suspend fun loginCommute(
        @Body requestParameters: CommuteLoginRequestParameters,
        @Header("Site") site: SiteDTO = SiteDTO(CommuterManager.forceBornholm)
    ): Response<CommuterLoginResponseDTO>
}
