/*
 * Supplies the Kombardo directions and the selected direction's id to the picker. Both flows start
 * eagerly in the view model scope, so they hold values, at first an empty list and null, before
 * the view collects them.
 */
package dk.telnerex.ui.views.shared.routeSelector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.config.RouteDirectionGroup
import dk.telnerex.model.config.Site
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Kombardo's route directions, both ways; selecting one selects its route in that direction.
 */
@HiltViewModel
class RouteSelectorKombardoViewModel @Inject constructor(
    private val routeManager: IRouteManager,
    configurationManager: IConfigurationManager,
) : ViewModel() {
    /**
     * Each route gives two entries, out then return. Example: 3 routes yield 6 cards, ordered
     * out1, return1, out2 and so on; a null configuration gives an empty list.
     */
    val directions: StateFlow<List<RouteDirectionGroup>> = configurationManager.getActiveConfigurationFlow(Site.Kombardo)
        .map { configuration -> configuration?.routes.orEmpty().flatMap { listOf(it.outRoute, it.returnRoute) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Read from the outbound selection, so the border follows the route manager's outbound state.
     */
    val selectedDirectionId: StateFlow<String?> = routeManager.outboundSelectedState
        .map { it?.routeDirectionGroup?.mainRouteId }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun selectDirection(direction: RouteDirectionGroup, onSelected: () -> Unit) {
        viewModelScope.launch {
            // setRoute is awaited, so onSelected runs only after it returns.
            routeManager.setRoute(direction.mainRouteId)
            onSelected()
        }
    }
}
