package dk.telnerex.managers.route

import dk.telnerex.model.config.LocalizedSiteConfiguration

import kotlinx.coroutines.flow.update

/**
 * Invoke class for handling configuration.
 */
internal class ConfigurationHandler(private val routeManager: RouteManager) {
    suspend operator fun invoke(configuration: LocalizedSiteConfiguration?) {
        // Null configurations are skipped, so the previous route state remains until a real one
        // arrives.
        configuration ?: return
        routeManager.routeState.update {
            RouteState(configuration = configuration) // Other fields are reset to their defaults on every configuration
        }
    }
}
