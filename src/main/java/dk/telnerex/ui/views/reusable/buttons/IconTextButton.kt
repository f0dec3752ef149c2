package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold

/**
 * icon and text are resource ids (drawable and string), not values. When disabled, the click is
 * turned off and both icon and text switch to AppColor.grey5, so tint only shows while enabled.
 */
@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: Int,
    text: Int,
    enabled: Boolean = true,
    tint: Color
) {
    // The clickable sits on the whole row, so the text and the 8dp gap are tappable too, not just
    // the icon.
    Row(
        modifier = modifier
            .clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val color = if (enabled) tint else AppColor.grey5
        // No content description; the text beside it carries the meaning.
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = color
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(text),
            color = color,
            style = subBold
        )
    }
}
