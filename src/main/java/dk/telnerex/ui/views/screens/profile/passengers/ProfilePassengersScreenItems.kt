/*
 * Holds shared lazy-list item content for the passengers screen, such as a divider lambda run in a
 * LazyItemScope.
 */
package dk.telnerex.ui.views.screens.profile.passengers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dk.telnerex.ui.views.reusable.HorizontalDivider

internal object ProfilePassengersScreenItems {
  // Divider item used in the passengers list.
  internal val passengerDivider: @Composable LazyItemScope.() -> Unit = {
      HorizontalDivider()
  }
}
