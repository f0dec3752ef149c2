/*
 * Draws a white row that labels the account in use and offers a dropdown to switch it. The caller
 * owns the selection: the picker shows selected among items and reports a pick through onSelected,
 * and the row keeps no state of its own.
 */
package dk.telnerex.ui.views.screens.profile.company

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.input.dropdown.DropdownPicker
import dk.telnerex.ui.views.reusable.input.dropdown.DropdownPickerSelectorStyle

@Composable
fun ChangeAccountView(
    selected: ChangeAccountDropdownItem,
    items: List<ChangeAccountDropdownItem>,
    onSelected: (ChangeAccountDropdownItem) -> Unit,
) {
    val paddingModifier = Modifier.padding(16.dp)
    // Background is applied before padding so the white also fills the padded area.
    Row(
        modifier = Modifier
            .background(AppColor.white)
            .then(paddingModifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the label all the leftover width, which pushes the picker to the row's
        // end.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.profile_company_loggedInAs),
            style = sub,
        )

        DropdownPicker(
            selected = selected,
            items = items,
            onValueChanged = onSelected,
            selectorStyle = DropdownPickerSelectorStyle.SecondaryButton,
        )
    }
}
