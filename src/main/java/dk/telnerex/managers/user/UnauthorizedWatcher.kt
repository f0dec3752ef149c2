/*
 * Suspends while collecting the network manager's unauthorized events, logging out on each one.
 */
package dk.telnerex.managers.user

import dk.telnerex.services.helpers.INetworkManager

internal suspend fun watchUnauthorized(networkManager: INetworkManager, manager: UserManager) {
    networkManager.onUnauthorized.collect(UnauthorizedLogoutCollector(manager))
}
