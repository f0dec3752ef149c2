/*
 * Shows refund amounts as label-and-price rows: the handling fee in regular text when given, then
 * the refund amount in bold, then an optional divider. AmountRow puts the label at the left and
 * pushes the price to the right edge with a weighted spacer.
 */
package dk.telnerex.ui.views.screens.tickets.refund

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.shared.components.PriceText

/**
 * The handling fee, if known, and the amount paid back.
 */
@Composable
fun RefundAmountsView(
    refundAmount: PriceWithCurrency,
    handlingFee: PriceWithCurrency?,
    showBottomDivider: Boolean = false,
) {
    Column(Modifier.fillMaxWidth()) {
        // A null fee leaves out the whole row rather than showing a zero.
        handlingFee?.let { AmountRow(stringResource(R.string.refund_handlingFee), it, paragraph) }
        AmountRow(stringResource(R.string.refund_refundAmount), refundAmount, paragraphBold)
        // The divider sits 8 dp below the last row.
        if (showBottomDivider) HorizontalDivider(Modifier.padding(top = 8.dp))
    }
}

@Composable
private fun AmountRow(title: String, price: PriceWithCurrency, style: TextStyle) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(title, style = style)
        // Takes all spare width, so the price is right-aligned.
        Spacer(Modifier.weight(1f))
        PriceText(price, style = style)
    }
}
