/*
 * Renders the calendar date header above the departures and gives it a shadow once it is pinned at
 * the top of the list. It draws nothing until a route is selected. It then feeds the selected
 * start date, the date held in departure state and a min/max range taken from the edit state into
 * CalendarSelectorHeaderView, and reports picked dates back through dateSelected.
 */
package dk.telnerex.ui.views.screens.booking.departures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import dk.telnerex.managers.checkout.EditManager
import dk.telnerex.managers.departure.DepartureState
import dk.telnerex.managers.route.RouteSelectedState
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.screens.booking.departures.rows.CalendarSelectorHeaderView

import org.threeten.bp.LocalDate

internal class DeparturesStickyHeaderItem(
    private val routeSelectedState: RouteSelectedState?,
    private val listState: LazyListState,
    private val departureState: DepartureState,
    private val selectedTripDirection: DepartureDirection,
    private val outboundDeparture: Departure?,
    private val editState: EditManager.EditState,
    private val dateSelected: (date: LocalDate) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Without a selected route there is no start date to show, so the item emits nothing.
        if (routeSelectedState != null) {
            // derivedStateOf makes recomposition follow only flips of the comparison, not every
            // scroll change. With this item at index 2, a first visible index of 2 or 3 gives true
            // and 1 gives false.
            val isHeaderSticky by remember {
                derivedStateOf {
                    listState.firstVisibleItemIndex >= index
                }
            }

            // Elevation is 6.dp while the header is stuck and 0.dp otherwise.
            Surface(
                color = AppColor.shadowColor,
                shadowElevation = if (isHeaderSticky) 6.dp else 0.dp
            ) {
                // When the Return tab has no outbound departure, the lower bound falls back to
                // canChangeFrom, and then to today if there is no booking or edit info.
                CalendarSelectorHeaderView(
                    departuresFromDate = routeSelectedState.selectedStartDate,
                    shownDate = departureState.shownHeaderDate,
                    minDate = if (selectedTripDirection == DepartureDirection.Return && outboundDeparture != null) {
                        // If editing and on homeDeparture tab, we want her to see all the remaining departures from the outbound departure.
                        outboundDeparture.date
                    } else {
                        // if editing and on outbound tab we want to check from when the can book.
                        editState.booking?.ticket?.editInfo?.canChangeFrom ?: LocalDate.now()
                    },
                    maxDate = editState.booking?.ticket?.editInfo?.canChangeUntil,
                    dateSelected = dateSelected
                )
            }
        }
    }
}
