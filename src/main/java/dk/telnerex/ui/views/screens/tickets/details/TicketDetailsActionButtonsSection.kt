/*
 * Renders a row of up to three icon-and-label actions on the ticket details screen: refund, share
 * receipt and edit ticket. TicketDetailsActionButtonsSection uses the hide flags to decide which
 * buttons appear, then hands each button's callback, enabled state and optional disabled-tap
 * callback to the private IconButton. Only the share button receives a loading flag, and it is
 * forwarded to LoadingComponent along with a spinner animation resource.
 */
package dk.telnerex.ui.views.screens.tickets.details

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subSmallBold
import dk.telnerex.ui.views.reusable.LoadingComponent

/**
 * A disabled button still accepts taps so it can run a separate callback; only loading makes it
 * unclickable.
 */
@Composable
private fun IconButton(
    @DrawableRes
    icon: Int,
    text: String,
    onClick: () -> Unit,
    disabledClick: (() -> Unit)? = null,
    enabled: Boolean,
    isLoading: Boolean = false
) {
    Column(
        modifier = Modifier
            .padding(8.dp)
            .clickable(enabled = !isLoading, onClick = { if (enabled) onClick() else disabledClick?.invoke() })
            .alpha(if (enabled) 1f else .4f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingComponent(
            loadingResource = R.raw.animation_lottie_blue_loadspinner,
            isLoading = isLoading,
            animationSize = 20.dp,
            content = {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(bottom = 4.dp),
                    tint = Color.Unspecified
                )
            }
        )

        Text(
            text,
            color = AppColor.brandBlue1,
            textAlign = TextAlign.Center,
            style = subSmallBold
        )
    }
}

@Composable
fun TicketDetailsActionButtonsSection(
    refundable: Boolean,
    editable: Boolean,
    shareable: Boolean,
    hideShare: Boolean,
    hideRefund: Boolean,
    refund: () -> Unit,
    shareReceipt: () -> Unit,
    editTicket: () -> Unit,
    showReceiptDisabledMessage: () -> Unit,
    showRefundDisabledMessage: () -> Unit,
    shareIsLoading: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // A hidden button is left out entirely, and the remaining weight(1f) boxes split the row
        // width equally. With refund hidden, share and edit each take half.
        if (!hideRefund) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                IconButton(
                    R.drawable.icon_refund,
                    stringResource(R.string.ticketDetails_refundTicket),
                    refund,
                    showRefundDisabledMessage,
                    refundable
                )
            }
        }

        if (!hideShare) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                IconButton(
                    R.drawable.icon_share_receipt,
                    stringResource(R.string.ticketDetails_shareReceipt),
                    shareReceipt,
                    showReceiptDisabledMessage,
                    shareable,
                    shareIsLoading
                )
            }
        }

        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // Edit passes null for the disabled callback, so tapping a non-editable edit button
            // only shows it dimmed and runs nothing. It also never shows a loading state.
            IconButton(
                R.drawable.icon_edit_ticket,
                stringResource(R.string.ticketDetails_editTicket),
                editTicket,
                null,
                editable
            )
        }
    }
}
