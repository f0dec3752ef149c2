/*
 * Shows a switch row that holds no state: the caller supplies the checked value and receives
 * toggles through the callback.
 */
package dk.telnerex.ui.views.screens.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.views.reusable.input.SwitchRow

@Composable
fun ProfileDeveloperMenuRow(
    modifier: Modifier = Modifier,
    shouldShowDeveloperMenu: Boolean,
    onCheckChange: (Boolean) -> Unit,
) {
    // Pads 24dp horizontally after the caller's modifier, and the label is an uppercased literal.
    SwitchRow(
        modifier = modifier.padding(horizontal = 24.dp),
        text = "Show developer menu".uppercase(),
        checked = shouldShowDeveloperMenu,
        onCheckChange = onCheckChange,
    )
}
