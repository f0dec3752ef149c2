/*
 * Retrofit declarations of the multi-ride endpoints, with paths relative to the base URL. Each
 * call sends the site as a "Site" header built from SiteDTO and returns the raw Retrofit Response,
 * which MultiRideService turns into an ApiResult. Reading calls and addVehicle carry @Retry;
 * removeVehicle and createOrder do not. Retrofit leaves out a header whose value is null, so
 * createOrder without a token sends no token header.
 */
package dk.telnerex.services.multiRide

import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.retry.Retry
import dk.telnerex.services.multiRide.request.AddMultiRideVehicleRequestParameters
import dk.telnerex.services.multiRide.request.CreateMultiRideOrderRequestParameters
import dk.telnerex.services.multiRide.request.GetMultiRideRequestParameters
import dk.telnerex.services.multiRide.response.CreateMultiRideOrderResponseDTO
import dk.telnerex.services.multiRide.response.MultiRideHistoryResponseDTO
import dk.telnerex.services.multiRide.response.MultiRidePriceStepsResponseDTO
import dk.telnerex.services.multiRide.response.MultiRidePurchaseInfoResponseDTO
import dk.telnerex.services.multiRide.response.MultiRideSummaryResponseDTO
import dk.telnerex.services.multiRide.response.MultiRideVehiclesResponseDTO
import dk.telnerex.services.multiRide.response.MultiRidesResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Multi-ride cards by card number, without an account.
 */
interface MultiRideApi {
    /**
     * A POST rather than a GET because the card ids travel in the body as
     * GetMultiRideRequestParameters.
     */
    @Retry
    @POST("multirides")
    suspend fun getMultiRides(
        @Body parameters: GetMultiRideRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<MultiRidesResponseDTO>

    /**
     * id fills the {id} path segment.
     */
    @Retry
    @GET("multirides/{id}/history")
    suspend fun getTicketHistory(
        @Path("id") id: String,
        @Header("Site") site: SiteDTO
    ): Response<MultiRideHistoryResponseDTO>

    /**
     * The card types that can be bought.
     */
    @Retry
    @GET("multirides/products")
    suspend fun getPurchaseInfo(@Header("Site") site: SiteDTO): Response<List<MultiRidePurchaseInfoResponseDTO>>

    /**
     * Price steps for refilling the card.
     */
    @Retry
    @GET("multirides/{id}/pricesteps")
    suspend fun getPriceSteps(
        @Path("id") id: String,
        @Header("Site") site: SiteDTO
    ): Response<MultiRidePriceStepsResponseDTO>

    /**
     * What a purchase (productId) or a refill (cardId) of the given number of charges costs.
     */
    @Retry
    @GET("multirides/summary")
    suspend fun getSummary(
        @Query("productId") productId: String?,
        @Query("cardId") cardId: String?,
        @Query("charges") charges: Int,
        @Header("Site") site: SiteDTO
    ): Response<MultiRideSummaryResponseDTO>

    /**
     * Takes the same card id as history and price steps.
     */
    @Retry
    @GET("multirides/{id}/vehicles")
    suspend fun getVehicles(
        @Path("id") id: String,
        @Header("Site") site: SiteDTO
    ): Response<MultiRideVehiclesResponseDTO>

    /**
     * The card id and plate go in the body here, while removeVehicle puts them in the path.
     */
    @Retry
    @POST("multirides/vehicles")
    suspend fun addVehicle(
        @Body parameters: AddMultiRideVehicleRequestParameters,
        @Header("Site") site: SiteDTO
    ): Response<Unit>

    /**
     * Retrofit URL-encodes both path values, so a plate that contains a space still fills a single
     * segment.
     */
    @DELETE("multirides/{id}/vehicles/{licensePlate}")
    suspend fun removeVehicle(
        @Path("id") id: String,
        @Path("licensePlate") licensePlate: String,
        @Header("Site") site: SiteDTO
    ): Response<Unit>

    /**
     * An order for the charges of a summary, to be paid with its order number; with a token the
     * card goes on the account.
     */
    @POST("multirides/orders")
    suspend fun createOrder(
        @Body parameters: CreateMultiRideOrderRequestParameters,
        @Header("Site") site: SiteDTO,
        @Header("token") authToken: String?
    ): Response<CreateMultiRideOrderResponseDTO>
}
