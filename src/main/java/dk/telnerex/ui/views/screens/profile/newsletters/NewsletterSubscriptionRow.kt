/*
 * Lays out one newsletter option: a bold title with a checkbox at its right edge, and content
 * supplied by the caller below. The row keeps no state of its own. The checked flag comes in and
 * toggles go out through onCheckChange, so the caller must update isChecked for the box to change.
 */
package dk.telnerex.ui.views.screens.profile.newsletters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle

@Composable
fun NewsletterSubscriptionRow(
    title: String,
    descriptionContent: @Composable () -> Unit,
    isChecked: Boolean,
    onCheckChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = 19.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1 lets the title take whatever width the checkbox leaves, so a long
            // title wraps instead of pushing the checkbox out of the row.
            Text(
                text = title,
                style = paragraphBold,
                modifier = Modifier.weight(1f)
            )

            Box(contentAlignment = Alignment.Center) {
                SelectionControl(
                    isChecked = isChecked,
                    onCheckChange = onCheckChange,
                    style = SelectionControlStyle.Checkbox
                )
            }

        }
        Spacer(modifier = Modifier.height(12.dp))

        // Drawn last, so it sits under the title row and inside the column's vertical padding.
        descriptionContent()
    }
}
