/*
 * Lists each product of the changed booking under a heading as quantity × name, with its sum
 * formatted through PriceTotal. The list ends with the shared ticket summary footer holding the
 * total to pay.
 */
package dk.telnerex.ui.views.screens.booking.simpleChange

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.shared.ticket.ticketSummary.TicketSummaryFooterRow

/**
 * The products of a changed booking, each with its quantity and sum, and the total to pay.
 */
@Composable
fun SimpleChangeTicketSummaryView(products: List<Product>, totalPrice: PriceWithCurrency) {
    // PriceTotal.formatted needs the context to turn a product's sum into text.
    val context = LocalContext.current
    Column(Modifier.padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.simpleChange_summary_yourOrder), style = paragraphBold)
        products.forEach { product ->
            Row {
                // The name takes the remaining width, which pushes the price to the end of the
                // row. For example, 2 × Breakfast.
                Text("${product.quantity} × ${product.name}", Modifier.weight(1f), style = paragraphSmall)
                Text(PriceTotal(product.sum()).formatted(context), style = paragraphSmall)
            }
        }
        // The footer shows the total passed in, not a sum of the rows above.
        TicketSummaryFooterRow(totalPrice = PriceTotal(totalPrice))
    }
}
