/*
 * Serializable request body pairing an email with nullable newsletter and promotion consent flags;
 * source defaults to "app".
 */
package dk.telnerex.services.newsletters.request

import kotlinx.serialization.Serializable

@Serializable
data class NewsletterUpdateSubscriptionRequest(
    val email: String,
    val allowsNewsletters: Boolean?,
    val allowsPromotions: Boolean?,
    val source: String = "app"
)
