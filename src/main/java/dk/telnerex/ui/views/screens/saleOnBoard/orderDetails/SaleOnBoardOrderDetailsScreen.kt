/*
 * Shows one stored order in a bottom sheet: the title carries the order number, and the body the
 * status line above the receipt view, which is filled from the order's own fields. The order comes
 * from SaleOnBoardOrderDetailsViewModel and is collected as state, so a status change there
 * redraws the sheet. While no order matches, the title is null and the body stays empty.
 * statusText turns a status into its string and is shared with the order history list.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.orderDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import dk.telnerex.model.saleOnBoard.SaleOnBoardTimeSlot
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.saleOnBoard.receipt.SaleOnBoardOrderView

/**
 * A stored order with its status; its show action opens the order's barcode sheet.
 */
@Composable
fun SaleOnBoardOrderDetailsScreen(
    viewModel: SaleOnBoardOrderDetailsViewModel,
    onBackClicked: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
    showBarcode: (orderNumber: String) -> Unit,
) {
    val order by viewModel.order.collectAsState()
    BottomSheetContainer(
        title = order?.let { stringResource(R.string.saleOnBoard_receipt_orderNumber, it.orderNumber) },
        onCloseAction = onBackClicked,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        // An early return from the content lambda leaves the body empty while the order is null.
        val shown = order ?: return@BottomSheetContainer
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(statusText(shown.status), color = AppColor.brandBlue1, style = paragraphBold)
            // A SaleOnBoardTimeSlot is built from the order's start and end times just to use its
            // toString as the time text. The total sums every line's totalPrice value in the first
            // line's currency; an order with no lines gets a total of 0 in DKK.
            SaleOnBoardOrderView(
                storeLocation = shown.shopLocation,
                storeLogoUrl = shown.shopImageUrl,
                notificationTime = SaleOnBoardTimeSlot(0, shown.startDateTime, shown.endDateTime, false).toString(),
                orderItems = shown.lineItems,
                totalPrice = PriceWithCurrency(
                    shown.lineItems.sumOf { it.totalPrice().value },
                    shown.lineItems.firstOrNull()?.unitPrice?.currencyType ?: CurrencyType.DKK,
                ),
                selectedDeparture = shown.departure,
                contactInfo = shown.contactInfo,
                notificationType = shown.notificationType,
                showAction = { showBarcode(shown.orderNumber) },
            )
        }
    }
}

/**
 * The when has no else branch, so it must cover every status; a new status won't compile until it
 * has a string here.
 */
@Composable
internal fun statusText(status: SaleOnBoardOrder.OrderStatus): String = stringResource(
    when (status) {
        SaleOnBoardOrder.OrderStatus.Received -> R.string.saleOnBoard_order_status_received
        SaleOnBoardOrder.OrderStatus.Ready -> R.string.saleOnBoard_order_status_ready
        SaleOnBoardOrder.OrderStatus.PickedUp -> R.string.saleOnBoard_order_status_pickedUp
    },
)
