/*
 * Lays out one permission setting, with the title and description from string resources on the
 * left and a switch on the right. The switch shows isEnabled and passes each toggle to
 * toggleAllowed without keeping state of its own. It therefore flips only when the caller supplies
 * a new isEnabled.
 */
package dk.telnerex.ui.views.screens.profile.permissions.rows

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.input.StyledSwitch

@Composable
fun BasePermissionRow(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    isEnabled: Boolean,
    toggleAllowed: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts whatever width the switch leaves, and the end padding keeps
        // 16 dp between them and the switch.
        Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
            Text(text = stringResource(titleRes), style = paragraphBold, color = AppColor.brandBlack1)
            Text(text = stringResource(descriptionRes), style = sub, color = AppColor.grey1)
        }
        // checked is driven only by isEnabled, so a tap that the caller doesn't act on leaves the
        // switch where it was.
        StyledSwitch(checked = isEnabled, onCheckedChange = toggleAllowed)
    }
}
