/*
 * Builds the passenger picker as lazy-list entries in a fixed order: an optional heading, the
 * current user, the already-selected passengers, then the remaining unselected ones. Every row is
 * a CheckoutPassengerRow that shares the same toggle, edit and disabled-click callbacks. Whether
 * an unselected row is enabled comes from isAgeGroupEnabled, which reads remaining counts from the
 * shared view state. Age-group labels and the age-group error callback are used only when
 * state.showAgeGroup is true.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.managers.checkout.PassengerSelectionHelper
import dk.telnerex.model.booking.AgeGroup
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold

// Without age groups only the total remaining count matters; otherwise the count for the passenger's age group.
internal fun isAgeGroupEnabled(
    ageGroup: AgeGroup,
    state: ISharedPassengerSelectionViewState,
    showAgeGroup: Boolean
) =
    if (!showAgeGroup) {
        state.remainingPassengerCount > 0
    } else {
        // For example, with remainingChildCount 0 and remainingAdultCount 1, child rows are
        // disabled while adult rows stay enabled.
        when (ageGroup) {
            AgeGroup.Infant -> state.remainingInfantCount > 0
            AgeGroup.Child -> state.remainingChildCount > 0
            AgeGroup.Adult -> state.remainingAdultCount > 0
        }
    }

internal fun LazyListScope.passengerSelectionVerticalList(
    passengerState: PassengerSelectionHelper.PassengerState,
    toggleSelected: (BookingPassenger) -> Unit,
    state: ISharedPassengerSelectionViewState,
    titleOverSelection: String? = null,
    context: Context,
    editPassenger: (id: String) -> Unit,
    showAgeGroupError: () -> Unit
) {
    // The heading item is added only for a non-null title; an empty string still produces an item.
    titleOverSelection?.let {
        item {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColor.white)
                    .padding(top = 8.dp)
                    .padding(horizontal = 16.dp),
                text = it,
                style = subBold
            )
        }
    }
    // The current user's selection comes from currentUserSelected rather than from
    // selectedPassengers.
    passengerState.currentUser?.let { user ->
        item {
            CheckoutPassengerRow(
                passenger = user,
                selected = passengerState.currentUserSelected,
                onToggleSelected = toggleSelected,
                editPassenger = editPassenger,
                disabledClick = { if (state.showAgeGroup) showAgeGroupError() },
                ageGroup = if (state.showAgeGroup) user.ageGroup.name(context) else null,
                enabled = if (!passengerState.currentUserSelected) {
                    // An unselected current user is enabled only while a slot remains for its age
                    // group, or in total when age groups are hidden.
                    isAgeGroupEnabled(user.ageGroup, state, state.showAgeGroup)
                } else {
                    // Once selected, the row stays enabled so that it can be toggled off even when
                    // no slots remain.
                    true
                }
            )
        }
    }
    items(passengerState.selectedPassengers) { passenger ->
        CheckoutPassengerRow(
            passenger = passenger,
            selected = true,
            onToggleSelected = toggleSelected,
            editPassenger = editPassenger,
            disabledClick = { if (state.showAgeGroup) showAgeGroupError() },
            ageGroup = if (state.showAgeGroup) passenger.ageGroup.name(context) else null,
            enabled = true
        )
    }
    // Subtracting the selected set drops every passenger equal to a selected one, so no one is
    // listed twice; the rest keep their order from passengers.
    items(passengerState.passengers.minus(passengerState.selectedPassengers.toSet())) { passenger ->
        CheckoutPassengerRow(
            passenger = passenger,
            selected = false,
            onToggleSelected = toggleSelected,
            editPassenger = editPassenger,
            disabledClick = { if (state.showAgeGroup) showAgeGroupError() },
            ageGroup = if (state.showAgeGroup) passenger.ageGroup.name(context) else null,
            enabled = isAgeGroupEnabled(passenger.ageGroup, state, state.showAgeGroup)
        )
    }
}
