/*
 * Supplies the generated serializer for one newsletter subscription to the shared
 * SafeListSerializer base by overriding its itemSerializer property.
 */
package dk.telnerex.services.helpers.serializers

import dk.telnerex.services.newsletters.response.NewslettersSubscriptionsResponseDTO.NewsletterSubscriptionDTO
import dk.telnerex.services.newsletters.response.SafeListSerializer
import kotlinx.serialization.KSerializer

internal object NewsletterSubscriptionDTOSafeListSerializer : SafeListSerializer<NewsletterSubscriptionDTO>() {
    override val itemSerializer: KSerializer<NewsletterSubscriptionDTO> =
        NewsletterSubscriptionDTO.serializer()
}
