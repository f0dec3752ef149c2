/*
 * Turns the config service response into one `LocalizedSiteConfiguration` per site, choosing the
 * language block that matches the device language, and serves it by site either as a current value
 * or as a flow. `refresh` writes the list and raises the loaded flag; lookups return null until a
 * refresh has succeeded.
 */
package dk.telnerex.managers.configuration

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.toUnitManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.config.LocalizedSiteConfiguration
import dk.telnerex.model.config.Site
import dk.telnerex.services.config.IConfigService
import dk.telnerex.services.config.response.ConfigurationResponseDTO
import dk.telnerex.services.helpers.ApiResult
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Every site's configuration, fetched at start and refreshed by ConfigUpdateWorker. A failed
 * refresh keeps the last configuration.
 */
@Singleton
class ConfigurationManager @Inject constructor(
    private val configService: IConfigService,
) : IConfigurationManager {
    /**
     * Null until the first successful refresh; a later failure leaves the last list in place.
     */
    private val configurations = MutableStateFlow<List<LocalizedSiteConfiguration>?>(null)
    private val loaded = MutableStateFlow(false)
    override val isLoaded: StateFlow<Boolean> = loaded.asStateFlow()

    override suspend fun refresh(): ManagerResult<Unit> {
        val result = configService.getConfiguration().mapOnSuccess { dto ->
            dto.configs.map { LocalizedSiteConfiguration(Site(it.site), it.languages.active()) }
        }
        if (result is ApiResult.Success) configurations.value = result.data
        // Set after every refresh, including a failed one, so waiting screens are not held back by
        // an error.
        loaded.value = true
        return result.toUnitManagerResult()
    }

    override fun getActiveConfiguration(site: Site): LocalizedSiteConfiguration? =
        configurations.value?.firstOrNull { it.site == site }

    override fun getActiveConfigurationFlow(site: Site): Flow<LocalizedSiteConfiguration?> =
        configurations.map { list -> list?.firstOrNull { it.site == site } }.distinctUntilChanged()
}

/**
 * The device language is read on each refresh, so a locale change takes effect at the next
 * refresh. Any language other than Danish or Swedish falls back to English.
 */
private fun ConfigurationResponseDTO.LanguagesDTO.active() = when (Locale.getDefault().language) {
    "da" -> danish
    "sv" -> swedish
    else -> english
}
