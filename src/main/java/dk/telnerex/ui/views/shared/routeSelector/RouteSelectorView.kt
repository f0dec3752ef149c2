/*
 * Shows one of two route selector screens, chosen by environment, each with its own Hilt-provided
 * view model, and passes the selection callback on unchanged.
 */
package dk.telnerex.ui.views.shared.routeSelector

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import dk.telnerex.core.Environment

@Composable
fun RouteSelectorView(onRouteSelected: () -> Unit) {
    // Only the branch taken calls hiltViewModel, so only that screen's view model is requested.
    if (Environment.isTelnerex()) {
        val model: RouteSelectorTelnerexViewModel = hiltViewModel()
        RouteSelectorTelnerexView(model, onRouteSelected)
    } else {
        val model: RouteSelectorKombardoViewModel = hiltViewModel()
        RouteSelectorKombardoView(model, onRouteSelected)
    }
}
