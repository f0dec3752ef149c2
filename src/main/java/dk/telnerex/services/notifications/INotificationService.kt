/*
 * Suspending contract for creating, updating or removing a user's push subscription.
 */
package dk.telnerex.services.notifications

import dk.telnerex.core.push.PushTag

interface INotificationService {
    suspend fun createOrUpdateSubscription(pushUserId: String, tags: List<PushTag>)
    suspend fun unsubscribe(pushUserId: String)
}
