/*
 * Adds the pickup-time part of the sale-on-board basket to a lazy list: a heading and a bordered
 * card, with the card handed to LoadingComponent as content while state.isLoadingTimeSlots is
 * passed as its flag. The card holds two radio options, and state.timeSlotAsEarlyAsPossible
 * decides which one is checked. The first option names the earliest bookable slot. The second
 * opens a list of slots to pick from. No selection is stored here: category changes leave through
 * onPickupTimeCategorySelection and slot taps through onTimeSlotSelected, and the caller passes
 * back the updated state and selectedTimeSlot.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardTimeSlot
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.input.checkbox.LabeledSelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle

/**
 * Extension on LazyListScope, so it adds two list items (the section and a trailing spacer)
 * instead of drawing directly; it must be called inside a LazyColumn or similar content block.
 */
fun LazyListScope.saleOnBoardPickupTimeSection(
    state: SaleOnBoardBasketViewModel.ViewState,
    selectedTimeSlot: SaleOnBoardTimeSlot?,
    onPickupTimeCategorySelection: (Boolean) -> Unit,
    onTimeSlotSelected: (timeSlot: SaleOnBoardTimeSlot) -> Unit,
) {
    // Heading and card sit in one item, so they scroll and recompose as a single unit.
    item {
        Text(
            stringResource(R.string.saleOnBoard_basket_pickupTime),
            style = paragraphBold,
            modifier = Modifier.padding(bottom = 16.dp)
        )

        LoadingComponent(isLoading = state.isLoadingTimeSlots) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .background(AppColor.white, shape = themeShapes.medium)
                    .border(width = 1.dp, color = AppColor.grey5, shape = themeShapes.medium)
                    .clip(shape = themeShapes.medium)
            ) {
                // AsEarlyAsPossible radio button
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(16.dp)
                ) {
                    // Only a check event is forwarded; an uncheck event is dropped, so tapping the
                    // checked radio again does nothing. The option is cleared only when the other
                    // radio sends false and the caller flips state.timeSlotAsEarlyAsPossible.
                    LabeledSelectionControl(
                        label = stringResource(R.string.saleOnBoard_basket_pickupTime_asEarlyAsPossible),
                        isChecked = state.timeSlotAsEarlyAsPossible,
                        onCheckChange = {
                            if (it)
                                onPickupTimeCategorySelection(true)
                        },
                        style = SelectionControlStyle.RadioButton
                    )

                    if (state.timeSlotAsEarlyAsPossible) {
                        // Takes the first slot in list order whose fullyBooked is false and shows
                        // its toString(). For example, with slots [A booked, B free, C free] it
                        // shows B. An empty list or one where every slot is booked falls back to
                        // the none-available text. The slot is only displayed here and is not sent
                        // to onTimeSlotSelected.
                        val asEarlyAsText = state.timeSlots.firstOrNull { it.fullyBooked.not() }?.toString()
                            ?: stringResource(R.string.saleOnBoard_basket_pickupTime_noneAvailable)
                        Text(
                            text = asEarlyAsText,
                            color = AppColor.brandBlue1,
                            style = paragraphSmallBold,
                            modifier = Modifier.padding(top = 8.dp, start = 36.dp)
                        )
                    }
                }

                HorizontalDivider()

                // Arguments are passed by position, and selectedTimeSlot comes last here, unlike
                // in the caller's parameter list, so keep this order if the signature changes.
                SelectAnotherTimeSlotSection(
                    state,
                    onPickupTimeCategorySelection,
                    onTimeSlotSelected,
                    selectedTimeSlot
                )
            }
        }
    }

    // spacer
    item {
        // A separate item that adds an 8dp gap below the card.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Draws the second radio option and, while it is chosen, a row for each slot, highlighting the one
 * that matches selectedTimeSlot.
 */
@Composable
private fun SelectAnotherTimeSlotSection(
    state: SaleOnBoardBasketViewModel.ViewState,
    onPickupTimeCategorySelection: (Boolean) -> Unit,
    onTimeSlotSelected: (timeSlot: SaleOnBoardTimeSlot) -> Unit,
    selectedTimeSlot: SaleOnBoardTimeSlot?,
) {
    // Select a later time radio button
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(16.dp)
    ) {
        val laterPickupTimeText = stringResource(R.string.saleOnBoard_basket_pickupTime_laterTime)
        // Mirrors the first radio: it is checked exactly when the first is not, and checking it
        // sends false to the category callback.
        LabeledSelectionControl(
            label = laterPickupTimeText,
            isChecked = state.timeSlotAsEarlyAsPossible.not(),
            onCheckChange = {
                if (it)
                    onPickupTimeCategorySelection(false)
            },
            style = SelectionControlStyle.RadioButton
        )

        if (state.timeSlotAsEarlyAsPossible.not()) {
            // Select a later time
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(top = 24.dp, bottom = 8.dp)
            ) {
                // Every slot is listed in state order, including fully booked ones, which are
                // shown greyed out rather than hidden.
                state.timeSlots.forEach { timeSlot ->
                    val selected = selectedTimeSlot != null && timeSlot.id == selectedTimeSlot.id
                    // Fully booked rows get a grey background and have clickable disabled, so they
                    // can't be picked. Because padding comes after clickable, the whole padded row
                    // accepts taps, and clip keeps the touch ripple inside the rounded shape.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .background(
                                color = if (timeSlot.fullyBooked)
                                    AppColor.grey6
                                else
                                    AppColor.white,
                                shape = themeShapes.medium
                            )
                            .border(
                                width = if (selected) 2.dp else 1.dp,
                                color = if (selected)
                                    AppColor.brandBlue1
                                else
                                    AppColor.grey5,
                                shape = themeShapes.medium
                            )
                            .clip(shape = themeShapes.medium)
                            .clickable(
                                enabled = timeSlot.fullyBooked.not(),
                                onClick = {
                                    onTimeSlotSelected(timeSlot)
                                }
                            )
                            .padding(16.dp)
                            .fillMaxWidth()
                    ) {
                        // Selected wins over booked: a selected slot is blue and bold even if it
                        // is fully booked. Otherwise booked slots are grey and free ones black.
                        Text(
                            text = timeSlot.toString(),
                            color = if (selected)
                                AppColor.brandBlue1
                            else
                                if (timeSlot.fullyBooked)
                                    AppColor.grey3
                                else
                                    AppColor.brandBlack1,
                            style = if (selected)
                                paragraphSmallBold
                            else
                                paragraphSmall
                        )

                        if (timeSlot.fullyBooked) {
                            // The weighted spacer takes the leftover width, which pushes the
                            // none-available label to the row's end edge.
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = stringResource(R.string.saleOnBoard_basket_pickupTime_noneAvailable),
                                color = AppColor.grey3,
                                style = sub
                            )
                        }
                    }
                }
            }
        }
    }
}
