/*
 * Shows a full-width, 96 dp loading component with no content, in place of the passenger list
 * while it loads.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn.passengerSelector

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.views.reusable.LoadingComponent

/**
 * Shown in place of the passengers while they load.
 */
@Composable
internal fun EmptyView() {
    LoadingComponent(modifier = Modifier.fillMaxWidth().height(96.dp), isLoading = true) {}
}
