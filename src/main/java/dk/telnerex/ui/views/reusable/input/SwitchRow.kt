/*
 * Lays out a label and a StyledSwitch on one full-width row. The label takes the leftover width,
 * ending 16 dp before the switch, so long text wraps instead of pushing the switch aside.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall

@Composable
fun SwitchRow(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    onCheckChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            style = paragraphSmall,
            color = AppColor.brandBlack1,
        )
        // The row holds no state; checked comes from the caller on every composition.
        StyledSwitch(checked = checked, onCheckedChange = onCheckChange)
    }
}
