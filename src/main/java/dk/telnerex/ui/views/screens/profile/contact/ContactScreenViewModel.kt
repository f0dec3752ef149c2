/*
 * Builds one SiteInfo for each Site that has an active configuration, once the configuration
 * manager reports it is loaded, and picks the initial selection; later picks come from
 * onSiteSelected. Copying the e-mail only publishes a snackbar message and trackCall only sends an
 * analytics event.
 */
package dk.telnerex.ui.views.screens.profile.contact

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.AnalyticsEvent
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.config.Site
import dk.telnerex.model.site.SiteInfo
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The support details of every configured site; the route's site argument picks the first shown,
 * else the selected route's site.
 */
@HiltViewModel
class ContactScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    configurationManager: IConfigurationManager,
    routeManager: IRouteManager,
    private val snackbarService: ISnackbarService,
    private val analyticsTracker: IAnalyticsTracker,
) : ViewModel() {
    data class ViewState(val selectedSite: SiteInfo? = null, val sites: List<SiteInfo>? = null, val isLoading: Boolean = true)

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        // Fallback chain: a non-empty "site" argument, then the site of the route selected in
        // routeManager, then the default chosen by Environment.isTelnerex(). An empty argument
        // counts as missing.
        val site = savedStateHandle.get<String>("site")?.takeIf { it.isNotEmpty() }?.let { Site(it) }
            ?: routeManager.sharedSelectedState.value?.site
            ?: if (Environment.isTelnerex()) Site.Mols else Site.Kombardo
        viewModelScope.launch {
            // Suspends until isLoaded emits true, so the configuration lookups below run only
            // after loading.
            configurationManager.isLoaded.filter { it }.first()
            val sites = Site.entries.mapNotNull { configurationManager.getActiveConfiguration(it) }.map { SiteInfo(it) }
            // If the wanted site has no configuration, the first available one is selected; with
            // none at all, selectedSite is null, sites is empty and isLoading still ends. The
            // whole state is replaced, so a selection made before this point is overwritten.
            _viewState.value = ViewState(sites.firstOrNull { it.site == site } ?: sites.firstOrNull(), sites, isLoading = false)
        }
    }

    fun onSiteSelected(site: SiteInfo) = _viewState.update { it.copy(selectedSite = site) }

    fun onEmailCopied() {
        viewModelScope.launch { snackbarService.publishEvent(SnackbarEvent.Information(SnackbarText.ResourceText(R.string.profileInfo_contact_emailCopied))) }
    }

    fun trackCall() = analyticsTracker.trackEvent(AnalyticsEvent.ContactCall)
}
