/*
 * Declares the calls for reading and changing an email's newsletter and marketing consent; reading
 * takes an auth token, updating takes a Site and two nullable flags, and both return an ApiResult
 * rather than a raw response.
 */
package dk.telnerex.services.newsletters

import dk.telnerex.model.config.Site
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.newsletters.response.NewslettersSubscriptionsResponseDTO

interface INewslettersService {

    /**
     * Fetches newsletter subscription status
     */
    suspend fun loadSubscriptions(
        email: String,
        authToken: String
    ): ApiResult<NewslettersSubscriptionsResponseDTO>

    /**
     * Updates newsletter subscriptions
     */
    suspend fun updateSubscription(
        email: String,
        site: Site,
        allowNewsletter: Boolean?,
        allowMarketingPromotions: Boolean?
    ): ApiResult<Unit>
}
