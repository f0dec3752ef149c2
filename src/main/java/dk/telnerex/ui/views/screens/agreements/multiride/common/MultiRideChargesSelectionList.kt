/*
 * Renders a multi-ride charge picker: a column of tappable price-step rows, a number selector for
 * how many charges to buy, and an optional total price line. The public composable keeps no state
 * of its own. The caller passes in the steps, the current selection, the count and the total, and
 * receives changes through the two callbacks. The caller must therefore feed the new values back
 * in before the screen changes. Each row is drawn by the private helper, which highlights itself
 * when its step equals the selected one.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.model.agreement.multiRide.MultiRidePriceStep
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.input.NumberSelector
import dk.telnerex.ui.views.reusable.input.NumberSelectorHeight
import dk.telnerex.ui.views.reusable.input.PluralText
import dk.molslinien.R

@Composable
fun MultiRideChargesSelectionList(
    priceSteps: List<MultiRidePriceStep>,
    selectedPriceStep: MultiRidePriceStep?,
    totalPrice: PriceWithCurrency?,
    chargeCount: Int,
    onPriceStepSelected: (MultiRidePriceStep) -> Unit,
    onChargeCountUpdated: (Int) -> Unit
) {
    // The focus manager goes to closeKeyboardOnClickOutside as the first modifier, so it covers
    // the whole padded, background-filled area of the column.
    Column(
        modifier = Modifier
            .closeKeyboardOnClickOutside(LocalFocusManager.current)
            .fillMaxWidth()
            .background(AppColor.grey5, themeShapes.medium)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A row is marked selected by equality with selectedPriceStep. A null selection highlights
        // no row, and steps that compare equal would all be highlighted together.
        priceSteps.forEach { priceStep ->
            MultiRideChargesRow(
                step = priceStep,
                selected = priceStep == selectedPriceStep,
                onPriceStepSelected = onPriceStepSelected
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The count is bounded only below, at 0. Stepping and typed input both go to the same
        // callback, so the caller cannot tell them apart. Picking a price step from the count is
        // left to the caller.
        NumberSelector(
            value = chargeCount,
            min = 0,
            max = Int.MAX_VALUE,
            pluralText = PluralText.Resource(R.plurals.multiRide_charges),
            onValueChanged = onChargeCountUpdated,
            onValueInput = onChargeCountUpdated,
            height = NumberSelectorHeight.Large
        )
        // When totalPrice is null, the whole total block and its spacer are skipped, so the column
        // ends with the selector.
        totalPrice?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.multiRide_purchase_totalPrice),
                    style = sub
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Amount and currency use alignByBaseline so the large bold amount and the
                    // smaller currency label share one text baseline despite their different
                    // sizes.
                    Text(
                        modifier = Modifier.alignByBaseline(),
                        text = it.formattedValue(),
                        style = h2Bold
                    )
                    Text(
                        modifier = Modifier
                            .alignByBaseline()
                            .padding(start = 2.dp),
                        text = it.currencyType.formatted(
                            LocalContext.current
                        ),
                        style = sub
                    )
                }
            }
        }
    }
}

@Composable
private fun MultiRideChargesRow(
    step: MultiRidePriceStep,
    selected: Boolean,
    onPriceStepSelected: (MultiRidePriceStep) -> Unit
) {
    // Selected rows get a 2 dp brandBlue1 border and other rows a 1 dp grey4 border. Clip comes
    // before clickable so the touch ripple stays inside the rounded shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 34.dp)
            .background(AppColor.white, themeShapes.medium)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) AppColor.brandBlue1 else AppColor.grey4,
                shape = themeShapes.medium
            )
            .clip(themeShapes.medium)
            .clickable { onPriceStepSelected(step) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A step whose max is null is open-ended. For example, min 10 with max null uses the
        // no-upper-bound string with just 10, while min 1 with max 9 passes both numbers to the
        // range string.
        step.max?.let {
            Text(
                text = stringResource(
                    id = R.string.multiRide_purchase_chargeRange,
                    step.min,
                    it
                ),
                style = sub
            )
        } ?: run {
            Text(
                text = stringResource(
                    id = R.string.multiRide_purchase_chargeRangeNoUpper,
                    step.min
                ),
                style = sub
            )
        }
        // The weighted spacer takes the leftover width, which pushes the per-charge price to the
        // row's right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(
                id = R.string.multiRide_purchase_pricePerCharge,
                step.price.formatted(LocalContext.current)
            ),
            style = sub
        )
    }
}
