/*
 * Combines a selector, either a TextBox with a turning chevron or a small SecondaryButton, with a
 * Material DropdownMenu in the same Box. Whether the menu is open is local state: the selector
 * opens it, and picking an item or dismissing closes it.
 */
package dk.telnerex.ui.views.reusable.input.dropdown

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.reusable.input.TextBox

/**
 * Shows the selected item; a tap opens a menu of all items. The caller passes the chosen item
 * back as selected.
 */
@Composable
fun <T : DropdownItem> DropdownPicker(
    modifier: Modifier = Modifier,
    selected: T?,
    items: List<T>,
    onValueChanged: (T) -> Unit,
    selectorStyle: DropdownPickerSelectorStyle = DropdownPickerSelectorStyle.TextBox,
) {
    // Not keyed on items or selected, so the open flag survives recomposition and only resets when
    // the picker leaves composition.
    val expanded = remember { mutableStateOf(false) }
    // Sharing this Box makes the selector the anchor the menu drops from.
    Box(modifier = modifier) {
        when (selectorStyle) {
            // With nothing selected the TextBox gets null, while the button path shows an empty
            // label through orEmpty. The chevron points up while open and is turned 180 degrees
            // while closed.
            DropdownPickerSelectorStyle.TextBox -> TextBox(
                value = selected?.displayValue,
                onClick = { expanded.value = true },
                focused = expanded.value,
                inputColor = AppColor.brandBlack1,
                trailingContent = {
                    Image(
                        painter = painterResource(R.drawable.icon_chevron_up),
                        contentDescription = null,
                        modifier = Modifier.rotate(if (expanded.value) 0f else 180f),
                    )
                },
            )
            DropdownPickerSelectorStyle.SecondaryButton -> SecondaryButton(
                text = selected?.displayValue.orEmpty(),
                onClick = { expanded.value = true },
                buttonConfig = ButtonConfig.Small,
            )
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
        ) {
            // Every item is listed, the selected one too, and choosing it still calls
            // onValueChanged; the menu is closed before the callback runs.
            items.forEach { item ->
                DropdownMenuItem(
                    text = { Text(text = item.displayValue, style = paragraphSmall) },
                    onClick = {
                        expanded.value = false
                        onValueChanged(item)
                    },
                )
            }
        }
    }
}
