/*
 * Shows an optional change-fee row above the total, both in the passed style. When isEditing is
 * set, the total gets the change-price label; otherwise null is passed as its label.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.managers.checkout.PriceDetails
import dk.telnerex.ui.views.shared.components.PriceText

/**
 * The total; for a change of a booking, the change fee above it and the total labelled as the
 * price of the change.
 */
@Composable
fun PriceDetailsView(
    details: PriceDetails,
    style: TextStyle,
) {
    Column {
        // Shown only when changeFee is not null; the label takes the spare width and the price
        // sits at the end.
        details.changeFee?.let { fee ->
            Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, top = 16.dp)) {
                Text(text = stringResource(R.string.priceDetails_changeFee), modifier = Modifier.weight(1f), style = style)
                PriceText(price = fee, style = style)
            }
        }
        // Drawn in every case, with or without a change fee.
        TotalPriceRow(
            total = details.totalPrice,
            style = style,
            priceTotalText = if (details.isEditing) stringResource(R.string.priceDetails_changePrice) else null,
        )
    }
}
