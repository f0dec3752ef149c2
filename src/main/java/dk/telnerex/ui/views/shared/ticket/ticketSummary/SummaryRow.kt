/*
 * Draws one line of a ticket summary: a small grey icon, a one-line title that can start with a
 * bold quantity, and an optional trailing price. The text takes the width left over, so long
 * titles are cut with an ellipsis.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import dk.telnerex.extensions.nullIfZero
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.shared.components.PriceText

/**
 * The icon has no content description, so screen readers skip it and only the text and price are
 * announced.
 */
@Composable
fun SummaryRow(@DrawableRes icon: Int, title: String, quantity: Int? = null, price: PriceWithCurrency? = null) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColor.grey3
        )
        // With quantity 2 and title "Adult" the text reads "2 Adult" with only "2 " bold. A null
        // quantity leaves just the title, while zero still shows "0 ".
        val text = buildAnnotatedString {
            quantity?.let { withStyle(style = SpanStyle(fontWeight = subBold.fontWeight)) { append("$quantity ") } }
            append(title)
        }
        // The weight gives the text whatever width the icon and price leave, so the price keeps
        // its natural size.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            style = sub,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The price appears only when it is non-null and nullIfZero returns non-null. The returned
        // value is what gets drawn.
        price?.nullIfZero()?.let { PriceText(price = it, modifier = Modifier.padding(start = 8.dp), style = subBold) }
    }
}
