/*
 * Supplies the active configurations of every site other than Kombardo, and the id of the route in
 * the shared selection, both started eagerly with empty and null defaults. selectRoute switches
 * site only when needed, then sets the route and runs the callback.
 */
package dk.telnerex.ui.views.shared.routeSelector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.config.LocalizedSiteConfiguration
import dk.telnerex.model.config.Route
import dk.telnerex.model.config.Site
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every site but Kombardo with its routes; selecting a route selects its site first.
 */
@HiltViewModel
class RouteSelectorTelnerexViewModel @Inject constructor(
    private val routeManager: IRouteManager,
    configurationManager: IConfigurationManager,
) : ViewModel() {
    val sites: StateFlow<List<LocalizedSiteConfiguration>> =
        combine(Site.entries.filter { it != Site.Kombardo }.map { configurationManager.getActiveConfigurationFlow(it) }) {
            it.filterNotNull()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val selectedRouteId: StateFlow<String?> =
        routeManager.sharedSelectedState.map { it?.route?.id }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun selectRoute(site: Site, route: Route, onSelected: () -> Unit) {
        viewModelScope.launch {
            // The site is set first and only when it differs, so the route id is set against the
            // right site; both calls are awaited before onSelected.
            if (routeManager.sharedSelectedState.value?.site != site) routeManager.setSite(site)
            routeManager.setRoute(route.id)
            onSelected()
        }
    }
}
