/*
 * Draws a rounded grey box with the refund amounts and a transfer-details text below them. It
 * draws nothing when no refund amount is given.
 */
package dk.telnerex.ui.views.shared.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.screens.tickets.refund.RefundAmountsView

@Composable
fun RefundBoxView(
    refundAmount: PriceWithCurrency?,
    handlingFee: PriceWithCurrency?,
    transferDetails: String,
) {
    // A null refund amount makes the whole box emit nothing, so callers need no null check of
    // their own. A null handling fee is still passed on unchanged.
    refundAmount ?: return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(themeShapes.medium)
            .background(AppColor.grey5)
            .padding(16.dp),
    ) {
        RefundAmountsView(
            refundAmount = refundAmount,
            handlingFee = handlingFee,
            showBottomDivider = true,
        )
        // The 24 dp gap separates the bottom divider, which the amounts view is asked to draw,
        // from the transfer-details text.
        Spacer(Modifier.height(24.dp))
        Text(
            text = transferDetails,
            style = sub,
        )
    }
}
