package dk.telnerex.ui.views.screens.profile.vehicles

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dk.telnerex.ui.views.reusable.HorizontalDivider

// Divider item shown in the profile vehicles list
internal val vehicleListDivider: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider()
}
