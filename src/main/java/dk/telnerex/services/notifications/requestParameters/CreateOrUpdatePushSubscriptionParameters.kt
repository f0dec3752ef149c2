/*
 * Serializable request body naming the user, app and tags for a subscription create-or-update
 * call.
 */
package dk.telnerex.services.notifications.requestParameters

import kotlinx.serialization.Serializable

@Serializable
data class CreateOrUpdatePushSubscriptionParameters(val userId: String, val app: String, val tags: List<PushTagParameters>)
