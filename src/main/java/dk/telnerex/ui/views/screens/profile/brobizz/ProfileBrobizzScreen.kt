package dk.telnerex.ui.views.screens.profile.brobizz

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dk.telnerex.ui.views.reusable.HorizontalDivider

// Divider shown as its own item in the lazy list
internal val profileBrobizzItemDivider: @Composable LazyItemScope.() -> Unit = { HorizontalDivider() }
