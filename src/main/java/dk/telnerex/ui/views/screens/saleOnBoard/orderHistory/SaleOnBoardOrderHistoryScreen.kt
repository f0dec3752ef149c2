/*
 * Lists the orders of SaleOnBoardOrderHistoryViewModel as white cards on a grey background. Each
 * card shows the order number, the route with its date, and the status, and passes the tapped
 * order to openOrderDetails. The list redraws whenever the view model's orders change, as after
 * the status refresh it starts.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.orderHistory

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.screens.saleOnBoard.orderDetails.statusText

/**
 * The orders placed on this device; each opens its details.
 */
@Composable
fun SaleOnBoardOrderHistoryScreen(
    model: SaleOnBoardOrderHistoryViewModel,
    openOrderDetails: (SaleOnBoardOrder) -> Unit,
) {
    val orders by model.orders.collectAsState()
    LazyColumn(
        Modifier.fillMaxSize().background(AppColor.grey6),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keyed by order number so each card keeps its state with its order when the list changes;
        // numbers must be unique, as LazyColumn rejects duplicate keys.
        items(orders, key = { it.orderNumber }) { order ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(AppColor.white, themeShapes.medium)
                    .clickable { openOrderDetails(order) }
                    .padding(16.dp),
            ) {
                Text(stringResource(R.string.saleOnBoard_receipt_orderNumber, order.orderNumber), style = paragraphBold)
                // Reads as departure harbour - arrival harbour, then the departure's date as its
                // string form.
                Text("${order.departure.departureHarborName} - ${order.departure.arrivalHarborName}, ${order.departure.date}", style = paragraphSmall)
                Text(statusText(order.status), color = AppColor.brandBlue1, style = paragraphSmall)
            }
        }
    }
}
