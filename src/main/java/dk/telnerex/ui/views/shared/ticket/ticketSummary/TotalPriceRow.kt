/*
 * Lays out one full-width row of a price summary: a label on the left and the formatted total
 * after it, both in the caller's style, with the price made bold. A non-null priceTotalText
 * replaces the default total-price string resource, and an empty string replaces it too.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.ui.views.shared.components.PriceText

/**
 * The label (priceTotalText, or "Total price") and the total at the row's end.
 */
@Composable
fun TotalPriceRow(
    total: PriceTotal,
    style: TextStyle,
    priceTotalText: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width the price leaves over, so the price keeps its
        // natural size at the end and a long label wraps instead of pushing the price off the row.
        Text(
            text = priceTotalText ?: stringResource(R.string.checkout_buttonBar_totalPrice),
            modifier = Modifier.weight(1f),
            style = style,
        )
        PriceText(
            priceTotal = total,
            modifier = Modifier.padding(start = 8.dp),
            style = style.copy(fontWeight = FontWeight.Bold),
        )
    }
}
