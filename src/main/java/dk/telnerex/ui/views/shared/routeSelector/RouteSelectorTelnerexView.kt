/*
 * Shows one card per route for each site configuration from the model, in site order. Each card is
 * headed by the site's name and labelled with the route's outbound name. A card has a border when
 * its route id matches selectedRouteId. Tapping passes the site and route to selectRoute.
 */
package dk.telnerex.ui.views.shared.routeSelector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.views.reusable.LabelCard

/**
 * Every route, headed by its site's name; the selected route's card has a border.
 */
@Composable
fun RouteSelectorTelnerexView(model: RouteSelectorTelnerexViewModel, onRouteSelected: () -> Unit) {
    val sites by model.sites.collectAsState()
    val selectedRouteId by model.selectedRouteId.collectAsState()
    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Only outRoute's name is shown, so each route has one card here, where the Kombardo
        // picker shows out and return separately.
        sites.forEach { configuration ->
            configuration.routes.forEach { route ->
                LabelCard(
                    header = configuration.siteName,
                    text = route.outRoute.name,
                    modifier = Modifier.fillMaxWidth(),
                    showBorder = route.id == selectedRouteId,
                    onClick = { model.selectRoute(configuration.site, route, onRouteSelected) }
                )
            }
        }
    }
}
