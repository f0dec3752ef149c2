/*
 * Builds one site's configuration from a language-specific DTO, converting each list entry through
 * its domain constructor.
 */
package dk.telnerex.model.config

import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.config.response.ConfigurationResponseDTO
import kotlinx.serialization.Serializable

/**
 * A site's configuration in one language. Routes use regions as harbors when the site has
 * regions.
 */
@Serializable
data class LocalizedSiteConfiguration(
    val site: Site,
    val siteName: String,
    val regions: List<Region>,
    val routes: List<Route>,
    val transports: List<Transportation>,
    val ferries: List<SimpleFerry>,
    val ageClassifications: AgeClassifications,
    val supportInfo: SiteSupportInfo,
    val enabledCurrencies: List<CurrencyType>,
) {
    /**
     * useRegions is true only when the DTO has a non-empty region list. A null or empty list gives
     * an empty regions field and useRegions false for every route. CurrencyType.valueOf throws
     * IllegalArgumentException for any currency name without a matching constant.
     */
    constructor(site: Site, dto: ConfigurationResponseDTO.LanguageSpecificConfigurationDTO) : this(
        site,
        dto.siteName,
        dto.regions.orEmpty().map { Region(it) },
        dto.routes.map { Route(it, useRegions = !dto.regions.isNullOrEmpty()) },
        dto.transports.map { Transportation(it) },
        dto.ferries.map { SimpleFerry(it) },
        AgeClassifications(dto.ageClassifications),
        SiteSupportInfo(dto.supportInfo),
        dto.enabledCurrencies.map { CurrencyType.valueOf(it.currency) },
    )
}
