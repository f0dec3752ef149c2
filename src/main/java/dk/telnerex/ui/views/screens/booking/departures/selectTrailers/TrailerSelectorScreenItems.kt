/*
 * Holds a shared divider for lists in the trailer selection screen.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTrailers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor

internal object TrailerSelectorScreenItems {
  /**
   * Draws a 1 dp divider in the theme colour grey5, and can be passed wherever a lazy list item
   * content lambda is expected.
   */
  internal val trailerDivider: @Composable LazyItemScope.() -> Unit = {
    Divider(
      thickness = 1.dp,
      color = AppColor.grey5
    )
  }
}
