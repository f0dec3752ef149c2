/*
 * Renders a centered contact card: an icon, a bold title and a smaller description from resources,
 * then a full-width secondary button. Below the button it shows an optional caller-supplied
 * composable slot.
 */
package dk.telnerex.ui.views.screens.profile.contact

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

/**
 * The icon, title and description are resource IDs resolved at composition, while the button label
 * is already a plain string.
 */
@Composable
fun LargeContactItemView(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes description: Int,
    @DrawableRes buttonIcon: Int,
    buttonText: String,
    onClick: () -> Unit,
    extraContent: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier comes first in the chain, so any padding it adds sits outside the grey
    // background. Background and border share the medium shape. The padding comes last, insetting
    // only the content, with extra bottom space of 42dp against 24dp on the other sides.
    Column(
        modifier = modifier
            .background(AppColor.grey6, shape = MaterialTheme.shapes.medium)
            .border(1.dp, color = AppColor.grey5, shape = MaterialTheme.shapes.medium)
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 42.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the icon as decorative for accessibility services.
        Image(painter = painterResource(id = icon), null, modifier = Modifier.padding(top = 8.dp))
        Text(
            text = stringResource(id = title),
            modifier = Modifier.padding(top = 16.dp),
            color = AppColor.brandBlack2,
            textAlign = TextAlign.Center,
            style = paragraphBold
        )
        Text(
            text = stringResource(id = description),
            modifier = Modifier.padding(top = 8.dp),
            color = AppColor.brandBlack2,
            textAlign = TextAlign.Center,
            style = paragraphSmall,
        )
        // fillMaxWidth spans the card minus its 24dp side padding. The grey6 background matches
        // the card's own fill.
        SecondaryButton(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            text = buttonText,
            onClick = onClick,
            buttonConfig = ButtonConfig.Regular,
            leftIcon = buttonIcon,
            background = AppColor.grey6,
        )
        // When present, the extra content renders after the button inside the same centered,
        // padded column. When it is null, nothing follows the button.
        if (extraContent != null) {
            extraContent()
        }
    }
}
