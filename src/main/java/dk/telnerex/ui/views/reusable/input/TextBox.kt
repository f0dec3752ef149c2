/*
 * Renders a tappable field that looks like a text input but only displays a value and reports taps
 * through onClick, with no text editing of its own. An optional label sits above a bordered row
 * whose stroke reflects error and focus state. The row lays out optional leading content, the
 * value text and optional trailing content from start to end.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes

/**
 * Callers own all state: value, focused and showError come from outside, and a tap only calls
 * onClick, which must update them if the look should change.
 */
@Composable
fun TextBox(
    modifier: Modifier = Modifier,
    value: String?,
    label: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
    focused: Boolean = false,
    showError: Boolean = false,
    backgroundColor: Color = AppColor.white,
    inputColor: Color = AppColor.grey1,
    defaultBorder: Color = AppColor.grey4,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null
) {
    Column(
        modifier = modifier.background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier.padding(bottom = 8.dp),
                style = sub,
            )
        }
        // Error takes precedence over focus, so showError=true with focused=true gives a 1dp red
        // stroke rather than the 2dp dark one.
        val stroke = if (showError) {
            BorderStroke(width = 1.dp, color = AppColor.signalRed)
        } else if (focused) {
            BorderStroke(width = 2.dp, color = AppColor.brandBlack1)
        } else {
            BorderStroke(width = 1.dp, color = defaultBorder)
        }
        // Clip comes before border and background, so the disabled grey fill is drawn inside the
        // rounded shape rather than as a square.
        val boxModifier = Modifier
            .heightIn(min = 44.dp)
            .fillMaxWidth()
            .clip(themeShapes.medium)
            .border(stroke, shape = themeShapes.medium)
            .background(if (enabled) Color.Unspecified else AppColor.grey6)

        // Clickable is applied before padding, so the padded area also responds to taps; with
        // enabled false, taps are ignored.
        Row(
            modifier = boxModifier
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leadingContent != null) {
                leadingContent()
                Spacer(modifier = Modifier.width(16.dp))
            }

            // A null value shows as empty text, and weight(1f) lets the text take the leftover
            // width so trailing content stays at the end.
            Text(
                text = value ?: "",
                color = inputColor,
                modifier = Modifier.weight(1f),
                style = paragraphSmall
            )

            if (trailingContent != null) {
                // The spacer goes before trailing content, just as it goes after leading content,
                // so gaps appear only between a slot and the text.
                Spacer(modifier = Modifier.width(16.dp))
                trailingContent()
            }
        }
    }
}
