/*
 * Emits lazy-list items for a sequence of days of departures: an optional date header for each
 * day, then either one message row or one row per departure. A day gets the message row when it
 * has no departures and its timetable is not Available. Every item calls updateShownHeaderDate
 * with its day when its index equals firstVisibleItemIndex, so the caller can show the date of the
 * topmost visible row. Header items also call departureDayHeaderShown, and departure rows pass
 * taps to departureSelected.
 */
package dk.telnerex.ui.views.screens.booking.departures

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.managers.departure.DepartureState
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.TimeTableStatus
import dk.telnerex.ui.views.reusable.IndexHolder
import dk.telnerex.ui.views.reusable.itemIndexed
import dk.telnerex.ui.views.screens.booking.departures.rows.DepartureDayHeaderView
import dk.telnerex.ui.views.screens.booking.departures.rows.EmptyDeparturesView
import dk.telnerex.ui.views.screens.booking.departures.rows.departure.DepartureRowView
import org.threeten.bp.LocalDate

fun LazyListScope.departureItemsView(
    departureState: DepartureState,
    selectedStartDate: LocalDate?,
    indexCounter: IndexHolder,
    firstVisibleItemIndex: Int,
    inSelectForSaleOnBoardMode: Boolean = false,
    itemsEnabled: Boolean = true,
    updateShownHeaderDate: (LocalDate) -> Unit,
    departureDayHeaderShown: (LocalDate) -> Unit,
    departureSelected: (Departure) -> Unit
) {
    for (dayDeparture in departureState.departures) {
        // No header is emitted for the day equal to selectedStartDate; when selectedStartDate is
        // null, every day gets a header.
        if (selectedStartDate != dayDeparture.date) {
            itemIndexed(indexCounter) { index ->
                if (firstVisibleItemIndex == index) {
                    updateShownHeaderDate(dayDeparture.date)
                }
                // With the constant key true, the effect runs once each time this header item
                // enters composition, not on every recomposition.
                LaunchedEffect(true) {
                    departureDayHeaderShown(dayDeparture.date)
                }

                DepartureDayHeaderView(dayDeparture.date)
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // An empty day whose status is Available falls into the else branch, where forEach over an
        // empty list emits no items.
        if (dayDeparture.departures.isEmpty() && dayDeparture.timeTableStatus != TimeTableStatus.Available) {
            itemIndexed(indexCounter) { index ->
                if (firstVisibleItemIndex == index) {
                    updateShownHeaderDate(dayDeparture.date)
                }
                // Any status other than the two named here, for example NotReleased-style values,
                // shows the not-released message.
                val messageRes = when (dayDeparture.timeTableStatus) {
                    TimeTableStatus.AvailableLaterDate -> R.string.departures_noDepartureOnDay
                    TimeTableStatus.NotAvailableForEdit -> R.string.departures_notAvailableForEdit
                    else -> R.string.departures_timeTableNotReleasedYet
                }
                EmptyDeparturesView(messageRes)
                Spacer(modifier = Modifier.height(16.dp))
            }
        } else {
            dayDeparture.departures.forEach { departure ->
                itemIndexed(indexCounter) { index ->
                    if (firstVisibleItemIndex == index) {
                        updateShownHeaderDate(dayDeparture.date)
                    }

                    val modifier = Modifier.padding(horizontal = 16.dp)
                    // Selection is found by == equality, so the highlight follows Departure's
                    // equals rather than object identity.
                    val isSelected = departureState.selectedDeparture == departure
                    val selectedDepartureTicket = departureState.selectedDepartureTicket

                    DepartureRowView(
                        modifier = modifier,
                        departure = departure,
                        isSelected = isSelected,
                        itemsEnabled = itemsEnabled,
                        selectedDepartureTicket = selectedDepartureTicket,
                        departureSelected = departureSelected,
                        inSelectForSaleOnBoardMode = inSelectForSaleOnBoardMode
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
