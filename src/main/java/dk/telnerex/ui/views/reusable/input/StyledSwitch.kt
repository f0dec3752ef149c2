/*
 * Wraps the Material3 Switch in the app palette. The thumb is white in both states. The track and
 * border are brandBlue1 when on and grey4 when off.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import dk.telnerex.ui.theme.AppColor

@Composable
fun StyledSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    // The nullable callback is passed straight through, so a null onCheckedChange leaves the
    // switch without a change handler.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AppColor.white,
            checkedTrackColor = AppColor.brandBlue1,
            checkedBorderColor = AppColor.brandBlue1,
            uncheckedThumbColor = AppColor.white,
            uncheckedTrackColor = AppColor.grey4,
            uncheckedBorderColor = AppColor.grey4,
        )
    )
}
