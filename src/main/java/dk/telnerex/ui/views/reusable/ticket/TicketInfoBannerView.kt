/*
 * Shows one line of text on a colored tab that has rounded top corners and square bottom corners.
 * The tab is purple when soldOut is true and yellow otherwise.
 */
package dk.telnerex.ui.views.reusable.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub

@Composable
fun TicketInfoBannerView(modifier: Modifier, text: String, soldOut: Boolean) {
    val bannerColor = if (soldOut) {
        AppColor.tagPurple
    } else {
        AppColor.signalYellow
    }

    // The background is applied before the padding, so the color fills the padded area around the
    // text as well.
    Box(
        modifier = modifier
            .background(
                bannerColor,
                shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // Long text is cut to one line with an ellipsis, so the banner's height stays fixed
        // instead of growing.
        Text(
            text = text,
            style = sub,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
