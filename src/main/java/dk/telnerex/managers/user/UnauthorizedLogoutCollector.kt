/*
 * Logs the manager out every time the collected flow emits.
 */
package dk.telnerex.managers.user

import kotlinx.coroutines.flow.FlowCollector

internal class UnauthorizedLogoutCollector(private val manager: UserManager) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        manager.logout()
    }
}
