/*
 * Holds one site's id, name and support info as a dropdown entry whose shown text is siteName; the
 * second constructor copies all three from a LocalizedSiteConfiguration.
 */
package dk.telnerex.model.site

import dk.telnerex.model.config.LocalizedSiteConfiguration
import dk.telnerex.model.config.Site
import dk.telnerex.model.config.SiteSupportInfo
import dk.telnerex.ui.views.reusable.input.dropdown.DropdownItem

data class SiteInfo(
    val site: Site,
    val siteName: String,
    val supportInfo: SiteSupportInfo,
) : DropdownItem {
    constructor(configuration: LocalizedSiteConfiguration) : this(configuration.site, configuration.siteName, configuration.supportInfo)

    override val displayValue: String
        get() = siteName
}
