/*
 * Lists Kombardo route directions as a scrollable column of cards, collected from the model's two
 * state flows. Each card shows the departure harbour as header and the direction's name as text.
 * Tapping a card calls selectDirection, which sets the route and then runs onRouteSelected.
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
 * One card per direction, from its departure harbour; the selected direction's card has a border.
 */
@Composable
fun RouteSelectorKombardoView(model: RouteSelectorKombardoViewModel, onRouteSelected: () -> Unit) {
    val directions by model.directions.collectAsState()
    val selectedDirectionId by model.selectedDirectionId.collectAsState()
    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A card is bordered when its mainRouteId equals the id from the route manager's outbound
        // selection.
        directions.forEach { direction ->
            LabelCard(
                header = direction.departureHarbor.name,
                text = direction.name,
                modifier = Modifier.fillMaxWidth(),
                showBorder = direction.mainRouteId == selectedDirectionId,
                onClick = { model.selectDirection(direction, onRouteSelected) }
            )
        }
    }
}
