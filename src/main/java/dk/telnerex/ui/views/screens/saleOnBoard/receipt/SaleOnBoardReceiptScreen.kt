/*
 * Shows the sale-on-board order receipt. The public screen collects checkout state from the view
 * model and hands it to a stateless content function. That function fills a ReceiptView with a
 * thank-you title and the order number, shown as "-" when no number exists yet. Order details
 * appear below only when the needed selections are present.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.receipt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import dk.molslinien.R
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import dk.telnerex.ui.views.screens.booking.receipt.ReceiptView

@Composable
fun SaleOnBoardReceiptScreen(
  viewModel: SaleOnBoardReceiptViewModel,
  dismiss: () -> Unit,
  showOrder: (String) -> Unit,
) {
  // Recomposes whenever the view model's checkout state emits a new value.
  val state by viewModel.saleOnBoardCheckoutState.collectAsState()
  SaleOnBoardReceiptContent(state, dismiss, showOrder)
}

@Composable
private fun SaleOnBoardReceiptContent(
  state: SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState,
  dismiss: () -> Unit,
  showOrder: (String) -> Unit,
) {
  ReceiptView(
    title = stringResource(R.string.saleOnBoard_receipt_thanksForYourOrder),
    body = AnnotatedString(stringResource(R.string.saleOnBoard_receipt_orderNumber, state.orderNumber ?: "-")),
    hintText = null,
    primaryAction = dismiss,
  ) {
    // Nothing is shown until departure, time slot and store logo are all known
    val selectedDeparture = state.selectedDeparture ?: return@ReceiptView
    val timeSlot = state.selectedTimeSlot?.toString() ?: return@ReceiptView
    val storeLogo = state.selectedStore?.iconUrl ?: return@ReceiptView
    // selectedStore is non-null here, because the store-logo check returns otherwise; the
    // show-order action does nothing while orderNumber is null.
    SaleOnBoardOrderView(
      storeLocation = state.selectedStore.storeLocation,
      storeLogoUrl = storeLogo,
      notificationTime = timeSlot,
      orderItems = state.basketLineItems,
      totalPrice = state.totalPrice,
      selectedDeparture = selectedDeparture,
      contactInfo = state.contactInfo,
      notificationType = state.notificationType,
      showAction = { state.orderNumber?.let { showOrder(it) } },
    )
  }
}
