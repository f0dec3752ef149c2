/*
 * Shows a small centred contact block with a title above a tappable row holding an external-link
 * icon and underlined button text. The caller's modifier styles only the outer column, and the
 * click handler is attached to the row alone, so tapping the title does nothing.
 */
package dk.telnerex.ui.views.screens.profile.contact

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.subBold

/**
 * title must be a string resource id and is resolved at composition, while buttonText is shown as
 * given.
 */
@Composable
fun SmallContactItemView(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    buttonText: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(title), style = subBold, color = AppColor.grey1)
        // Padding comes before clickable, so the 16 dp gap above the row is outside the tappable
        // area.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .clickable { onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription lets screen readers skip the icon, leaving the underlined
            // text to describe the action.
            Image(
                painter = painterResource(R.drawable.icon_open_external_link),
                contentDescription = null
            )
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = buttonText,
                style = paragraphSmall,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}
