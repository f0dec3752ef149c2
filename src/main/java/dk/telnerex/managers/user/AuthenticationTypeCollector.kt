/*
 * Refreshes analytics state tracking for the manager on each authentication type emitted; the
 * emitted value itself is not read.
 */
package dk.telnerex.managers.user

import kotlinx.coroutines.flow.FlowCollector

internal class AuthenticationTypeCollector(private val manager: UserManager) :
    FlowCollector<AuthenticationType> {
    override suspend fun emit(value: AuthenticationType) {
        // No user object is passed here, so tracking is updated from the manager alone.
        manager.analyticsTracker.updateStateTracking(manager, user = null)
    }
}
