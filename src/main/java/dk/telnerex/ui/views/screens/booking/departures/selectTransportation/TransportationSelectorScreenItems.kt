/*
 * Holds a composable lambda that draws a 1 dp grey divider as a lazy list item. It is a var, so
 * code in the same module can replace it.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.AppColor

public object TransportationSelectorScreenItems {
    // Thin divider emitted as a lazy list item
    internal var transportationDivider: @Composable LazyItemScope.() -> Unit = {
        Divider(thickness = 1.dp, color = AppColor.grey5)
    }
}
