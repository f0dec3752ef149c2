/*
 * Adds product add-on groups to a lazy list: one heading item, then one bordered card item per
 * add-on, each listing its options as radio-button rows with a price label. Selection state stays
 * with the caller. Rows work out their checked state by matching ids against selectedAddonOptions,
 * and report changes through selectOption with the owning add-on and either the option or null.
 * The enabled flag gates both the row click and the selection control.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.produdctDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardProductAddOn
import dk.telnerex.model.saleOnBoard.SaleOnBoardProductAddOnOption
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.heading2
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.input.checkbox.LabeledSelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle

/**
 * Extension on the caller's lazy list scope, so it adds items straight into that list instead of
 * drawing a single composable.
 */
fun LazyListScope.addonsSection(
    addons: List<SaleOnBoardProductAddOn>,
    selectedAddonOptions: List<SaleOnBoardProductAddOnOption>,
    selectOption: (SaleOnBoardProductAddOn, SaleOnBoardProductAddOnOption?) -> Unit,
    enabled: Boolean,
) {
    // With no add-ons, neither the heading nor any card is added.
    if (addons.isEmpty()) return

    // The heading and its spacer share one item, so they always scroll together.
    item {
        Box(
            modifier = Modifier.padding(horizontal = 24.dp),
        ) {
            Text(
                text = stringResource(id = R.string.sale_on_board_products_addons_section_title),
                style = heading2,
            )
        }

        Spacer(Modifier.height(16.dp))
    }

    addons.forEachIndexed { idx, addon ->
        item {
            // Spacing goes only between cards: the card at index 0 sits directly under the
            // heading's 16dp spacer.
            if (idx > 0) {
                Spacer(Modifier.height(24.dp))
            }

            // The clip uses the same shape as the border, which keeps the grey title background
            // inside the rounded corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .border(1.dp, AppColor.grey5, themeShapes.medium)
                    .clip(themeShapes.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = addon.title,
                    style = paragraphSmall,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColor.grey6)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )

                // A divider comes before each option, so the first one also separates the title
                // from the first row.
                addon.options.forEach {
                    HorizontalDivider()

                    AddonRow(
                        option = it,
                        isSelected = selectedAddonOptions.any { selected -> selected.id == it.id },
                        { option -> selectOption(addon, option) },
                        enabled = enabled,
                    )
                }
            }
        }
    }
}

@Composable
private fun AddonRow(
    option: SaleOnBoardProductAddOnOption,
    isSelected: Boolean,
    selectOption: (SaleOnBoardProductAddOnOption?) -> Unit,
    enabled: Boolean,
) {
    Row(
        modifier = Modifier
            .clickable(
                enabled = enabled,
                // Clicking the row toggles the option
                onClick = { selectOption(if (isSelected) null else option) },
            )
            .padding(start = 16.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Checking the control passes the option and unchecking it passes null, which mirrors the
        // row's own toggle.
        LabeledSelectionControl(
            label = option.name,
            isChecked = isSelected,
            enabled = enabled,
            onCheckChange = { selectOption(if (it) option else null) },
            style = SelectionControlStyle.RadioButton,
        )

        // The weighted spacer pushes the price text to the row's end edge.
        Spacer(Modifier.weight(1f))

        Text(
            text = if (option.price.value > 0) "+ ${option.price.formattedValue()} ${
                option.price.getCurrencyFormatted(LocalContext.current)
            }" else stringResource(id = R.string.common_free),
            modifier = Modifier.padding(start = 8.dp),
            color = AppColor.grey1,
            style = sub,
        )
    }
}
