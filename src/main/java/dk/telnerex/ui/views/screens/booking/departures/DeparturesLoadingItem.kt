/*
 * Shows a loading indicator in the departures list, driven by the tab state's isLoading flag.
 */
package dk.telnerex.ui.views.screens.booking.departures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import dk.telnerex.ui.views.reusable.LoadingComponent

internal class DeparturesLoadingItem(private val departureTabState: DepartureTabState) {
    @Composable
    operator fun invoke(itemIndexed: LazyItemScope, index: Int) {
        LoadingComponent(isLoading = departureTabState.isLoading) { }
    }
}
