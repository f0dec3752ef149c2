package dk.telnerex.ui.views.reusable.input.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.NoRippleCompositionProvider

/**
 * A [SelectionControl] with a [Text] that modifies the state of the [SelectionControl] when clicked.
 * The style can be either [SelectionControlStyle.Radio] or [SelectionControlStyle.Checkbox]
 * size be either [SelectionControlSize.Regular] or [SelectionControlSize.Large]
 * Whether to show the error state or not is determined by [showError].
 *
 * If the user passes the [SelectionControl]'s [onClickDisabled] parameter, the listener will be called even when the control itself is disabled.
 * This allows to implement error logic even while the control itself is disabled and does not trigger the [onCheckChange] listener
 */
@Composable
fun LabeledSelectionControl(
    modifier: Modifier = Modifier,
    label: String,
    isChecked: Boolean,
    onCheckChange: (Boolean) -> Unit,
    onClickDisabled: (() -> Unit)? = null,
    enabled: Boolean = true,
    checkboxSize: SelectionControlSize = SelectionControlSize.Regular,
    style: SelectionControlStyle = SelectionControlStyle.Checkbox,
    showError: Boolean = false
) = LabeledSelectionControl(
    modifier = modifier,
    label = AnnotatedString(label),
    isChecked = isChecked,
    onCheckChange = onCheckChange,
    onClickDisabled = onClickDisabled,
    enabled = enabled,
    checkboxSize = checkboxSize,
    style = style,
    showError = showError
)

/**
 * A [SelectionControl] with an [AnnotatedString] that modifies the state of the [SelectionControl] when clicked.
 * The style can be either [SelectionControlStyle.Radio] or [SelectionControlStyle.Checkbox]
 * Size be either [SelectionControlSize.Regular] or [SelectionControlSize.Large]
 * Whether to show the error state or not is determined by [showError].
 *
 * If the user passes the [SelectionControl]'s [onClickDisabled] parameter, the listener will be called even when the control itself is disabled.
 * This allows to implement error logic even while the control itself is disabled and does not trigger the [onCheckChange] listener
 */
@Composable
fun LabeledSelectionControl(
    modifier: Modifier = Modifier,
    labelModifier: Modifier = Modifier,
    label: AnnotatedString,
    isChecked: Boolean,
    onCheckChange: (Boolean) -> Unit,
    onClickDisabled: (() -> Unit)? = null,
    enabled: Boolean = true,
    checkboxSize: SelectionControlSize = SelectionControlSize.Regular,
    style: SelectionControlStyle = SelectionControlStyle.Checkbox,
    showError: Boolean = false
) {
    // The row stays clickable while disabled only if onClickDisabled is given, so disabled taps
    // can still run error logic; with enabled false and no callback, the row ignores clicks.
    val allowOnClicks = enabled || onClickDisabled != null
    NoRippleCompositionProvider {
        // The toggle sits on the whole row, so tapping the label also flips the value; when
        // disabled, the tap goes to onClickDisabled and onCheckChange is never called.
        val innerModifier = modifier.toggleable(
            value = isChecked,
            enabled = allowOnClicks,
            onValueChange = { if (enabled) onCheckChange(it) else onClickDisabled?.invoke() }
        )

        Row(
            modifier = innerModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner control gets the same state and callbacks as the row, so its look and its
            // own click handling match the row's.
            SelectionControl(
                modifier = Modifier,
                isChecked = isChecked,
                onCheckChange = onCheckChange,
                onClickDisabled = onClickDisabled,
                enabled = enabled,
                size = checkboxSize,
                style = style,
                showError = showError
            )

            // The label colour follows enabled only, not showError, so the text turns grey even
            // when onClickDisabled keeps the row clickable; the caller's labelModifier is applied
            // before the 8dp start padding.
            Text(
                text = label,
                modifier = labelModifier.then(Modifier.padding(start = 8.dp)),
                color = if (enabled) AppColor.brandBlack1 else AppColor.grey2,
                style = paragraphSmall
            )
        }
    }
}
