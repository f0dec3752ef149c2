/*
 * Implements the newsletter contract by calling NewslettersApi inside BaseService's
 * withContextHandlingErrors with Dispatchers.IO, and wraps each Retrofit Response with the
 * response helper.
 */
package dk.telnerex.services.newsletters

import dk.telnerex.model.config.Site
import dk.telnerex.services.BaseService
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import dk.telnerex.services.newsletters.request.NewsletterUpdateSubscriptionRequest
import dk.telnerex.services.newsletters.response.NewslettersSubscriptionsResponseDTO
import kotlinx.coroutines.Dispatchers

class NewslettersService(private val api: NewslettersApi) : BaseService(), INewslettersService {

    override suspend fun loadSubscriptions(
        email: String,
        authToken: String
    ): ApiResult<NewslettersSubscriptionsResponseDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // authToken is passed by name because the defaulted site parameter sits before it, so this
        // call always sends the default site header.
        response(api.getSubscriptions(email, authToken = authToken))
    }

    override suspend fun updateSubscription(
        email: String,
        site: Site,
        allowNewsletter: Boolean?,
        allowMarketingPromotions: Boolean?
    ): ApiResult<Unit> = withContextHandlingErrors(Dispatchers.IO) {
        // The domain Site becomes the header value, while the email and both flags, nulls
        // included, go into the request body.
        val siteDTO = SiteDTO(site)
        val request = NewsletterUpdateSubscriptionRequest(
            email,
            allowNewsletter,
            allowMarketingPromotions
        )
        response(api.updateSubscription(siteDTO, request))
    }
}
