package dk.telnerex.managers.configuration

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.config.LocalizedSiteConfiguration
import dk.telnerex.model.config.Site
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IConfigurationManager {
    /**
     * True once the first load has finished, whether it succeeded or not.
     */
    val isLoaded: StateFlow<Boolean>

    suspend fun refresh(): ManagerResult<Unit>

    /**
     * The site's configuration in the device language; null until loaded.
     */
    fun getActiveConfiguration(site: Site): LocalizedSiteConfiguration?

    fun getActiveConfigurationFlow(site: Site): Flow<LocalizedSiteConfiguration?>
}
