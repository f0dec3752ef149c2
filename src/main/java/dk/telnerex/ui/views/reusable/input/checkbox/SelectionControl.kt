/*
 * Draws a fixed-size toggle box, round or with rounded corners, whose fill and border colours
 * follow its enabled, checked and error flags. A white check icon fades in while it is checked.
 * Taps go through toggleable: when enabled, the new value goes to onCheckChange. When disabled,
 * taps register only if onClickDisabled is given, and that callback runs instead.
 */
package dk.telnerex.ui.views.reusable.input.checkbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor

@Composable
fun SelectionControl(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onCheckChange: (Boolean) -> Unit,
    onClickDisabled: (() -> Unit)? = null,
    enabled: Boolean = true,
    size: SelectionControlSize = SelectionControlSize.Regular,
    style: SelectionControlStyle,
    showError: Boolean = false,
) {
    // Disabled comes before checked, so a disabled checked control has a grey5 fill but still
    // shows its white icon.
    val backgroundColor = if (!enabled) {
        AppColor.grey5
    } else if (isChecked) {
        AppColor.brandBlue1
    } else AppColor.white

    // An error comes before every other state, so the border is signalRed even when the control is
    // disabled.
    val borderColor = if (showError) {
        AppColor.signalRed
    } else if (!enabled) {
        AppColor.grey4
    } else if (isChecked) {
        AppColor.brandBlue1
    } else AppColor.grey4

    val circleShape = when (style) {
        SelectionControlStyle.RadioButton -> CircleShape
        SelectionControlStyle.Checkbox -> RoundedCornerShape(5.dp)
    }
    // If the control is disabled and onClickDisabled is null, toggleable is turned off and taps do
    // nothing.
    val clickable = if (enabled) {
        true
    } else (onClickDisabled != null)

    // Clipping first keeps the press ripple inside the circle or rounded square.
    Box(
        modifier = modifier
            .clip(circleShape)
            .size(size.value)
            .toggleable(
                value = isChecked,
                enabled = clickable,
                role = Role.Checkbox,
                onValueChange = {
                    if (enabled) {
                        // The value passed is the opposite of isChecked; the caller must store it
                        // for the box to change.
                        onCheckChange(it)
                    } else {
                        onClickDisabled?.invoke()
                    }
                })
            .border(1.dp, borderColor, circleShape)
            .background(backgroundColor),

        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(
            visible = isChecked,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check_circle_thick),
                contentDescription = "Confirmed",
                tint = AppColor.white,
            )
        }
    }
}
