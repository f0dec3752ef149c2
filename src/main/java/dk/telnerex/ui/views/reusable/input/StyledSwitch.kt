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
    // The thumb stays white in both states, so only the track colour shows the state. A null
    // onCheckedChange makes the switch non-interactive.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AppColor.White,
            checkedTrackColor = AppColor.BrandBlue1,
            checkedBorderColor = AppColor.BrandBlue1,
            uncheckedThumbColor = AppColor.White,
            uncheckedTrackColor = AppColor.Grey4,
            uncheckedBorderColor = AppColor.Grey4,
        )
    )
}
