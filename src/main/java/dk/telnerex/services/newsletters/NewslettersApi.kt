/*
 * Retrofit endpoints behind the newsletter service: a GET that reads subscription status by email
 * query and token header, and a PUT that sends the update as a body with the site as a header.
 */
package dk.telnerex.services.newsletters

import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.retry.Retry
import dk.telnerex.services.newsletters.request.NewsletterUpdateSubscriptionRequest
import dk.telnerex.services.newsletters.response.NewslettersSubscriptionsResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query

interface NewslettersApi {

    /**
     * The Site header defaults to SiteDTO.Mols, so callers that leave it out always query that
     * site.
     */
    @GET("newsletters/subscribers/status")
    suspend fun getSubscriptions(
        @Query("email") email: String,
        @Header("Site") site: SiteDTO = SiteDTO.Mols,
        @Header("token") authToken: String
    ): Response<NewslettersSubscriptionsResponseDTO>

    @Retry
    @PUT("newsletters/subscribers/")
    suspend fun updateSubscription(
        @Header("Site") site: SiteDTO,
        @Body newsletterUpdateSubscriptionRequest: NewsletterUpdateSubscriptionRequest
    ): Response<Unit>
}
