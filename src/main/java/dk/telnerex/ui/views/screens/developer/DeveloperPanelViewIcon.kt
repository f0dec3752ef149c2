/*
 * Holds a settings-gear icon as a module-internal composable lambda, tinted with the current
 * theme's inverseOnSurface color so it stands out on inverse-surface backgrounds.
 */
package dk.telnerex.ui.views.screens.developer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal val DeveloperPanelViewIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Settings, contentDescription = "Developer Settings", tint = MaterialTheme.colorScheme.inverseOnSurface)
}
