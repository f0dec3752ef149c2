/*
 * Draws a grey banner with rounded corners, holding a small tinted icon and one text, with both
 * centred vertically in a row. The caller's modifier comes first in the chain, so the background,
 * padding and full width are added after whatever the caller set.
 */
package dk.telnerex.ui.views.shared.infoBanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes

@Composable
fun InfoBannerView(
    modifier: Modifier = Modifier,
    icon: Int,
    text: String,
) {
    // The background comes before the padding, so the grey fill also covers the padded area. The
    // start padding of 12 is smaller than the 16 on the other sides.
    Row(
        modifier =
            modifier
                .background(AppColor.grey5, shape = themeShapes.medium)
                .padding(start = 12.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is a drawable resource id from the caller. It is drawn at 16 by 16 in grey3 and
        // left out for screen readers.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColor.grey3,
        )
        // The 12 dp start padding is the only gap between the icon and the text.
        Text(
            text = text,
            modifier =
                Modifier
                    .padding(start = 12.dp),
            style = sub,
        )
    }
}
