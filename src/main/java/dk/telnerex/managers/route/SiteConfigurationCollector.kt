/*
 * For a non-null site, follows that site's active configuration flow and passes each configuration
 * to ConfigurationHandler, which resets the route state.
 */
package dk.telnerex.managers.route

import dk.telnerex.model.config.Site

import kotlinx.coroutines.flow.collectLatest

internal class SiteConfigurationCollector(private val routeManager: RouteManager) {
    suspend operator fun invoke(site: Site?) {
        site ?: return
        routeManager.configurationManager.getActiveConfigurationFlow(site)
            .collectLatest { ConfigurationHandler(routeManager)(it) }
    }
}
