/*
 * Gives the passenger selection item a span of maxLineSpan, so nothing shares its row.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal val EarlyCheckInSelectPassengersSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }
