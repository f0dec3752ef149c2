/*
 * A serializable response holding, for each site, whether newsletters and promotions are allowed,
 * with the list decoded by a dedicated serializer.
 */
package dk.telnerex.services.newsletters.response

import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.serializers.NewsletterSubscriptionDTOSafeListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class NewslettersSubscriptionsResponseDTO(
    @Serializable(with = NewsletterSubscriptionDTOSafeListSerializer::class)
    val statuses: List<NewsletterSubscriptionDTO>,
) {
    @Serializable
    data class NewsletterSubscriptionDTO(
        val site: SiteDTO,
        val allowsNewsletters: Boolean,
        val allowsPromotions: Boolean,
    )
}
