/*
 * Passes every site change, null included, to routeManager.setSiteInternal without filtering.
 */
package dk.telnerex.managers.route

import dk.telnerex.model.config.Site

/**
 * Invoke class for site changes.
 */
internal class SiteHandler(private val routeManager: RouteManager) {
    suspend operator fun invoke(site: Site?) {
        routeManager.setSiteInternal(site)
    }
}
