package dk.telnerex.ui.views.screens.developer

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The button the shell shows over every screen while the developer menu is switched on.
 */
@Composable
fun DeveloperPanelView(onClick: () -> Unit, modifier: Modifier = Modifier) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.inverseSurface,
        content = DeveloperPanelViewIcon
    )
}
