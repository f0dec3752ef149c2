/*
 * Renders the basket as one scrolling list above a fixed payment button, and routes every edit to
 * SaleOnBoardBasketViewModel, whose viewState drives the screen. The list runs departure, line
 * items, total, cross-sale offers, pickup time, contact details, order updates and any error, with
 * dividers between sections. Two values come from outside the view model: the phone area code
 * picked elsewhere, passed in through selectedPhoneNumberArea, and whether notification permission
 * is granted, read when the screen first composes and afterwards changed only by the toggle.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardCrossSaleProduct
import dk.telnerex.model.saleOnBoard.SaleOnBoardLineItem
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.screens.profile.permissions.AppPermission
import kotlinx.coroutines.flow.StateFlow

/**
 * The basket and what the order needs before payment: pickup time, contact details and how to
 * hear that the order is ready.
 */
@Composable
fun SaleOnBoardBasketScreen(
    viewModel: SaleOnBoardBasketViewModel,
    selectedPhoneNumberArea: StateFlow<String?>,
    onStartCheckout: () -> Unit,
    onViewLineItemDetails: (SaleOnBoardLineItem) -> Unit,
    onViewCrossSaleProductDetails: (SaleOnBoardCrossSaleProduct) -> Unit,
    onBack: () -> Unit,
    onSelectPhoneNumberArea: () -> Unit,
) {
    val state by viewModel.viewState.collectAsState()
    val phoneNumberCode by selectedPhoneNumberArea.collectAsState()
    // Runs again each time the picked code changes; a null code, before any pick, leaves the
    // contact info untouched.
    LaunchedEffect(phoneNumberCode) { phoneNumberCode?.let(viewModel::updatePhoneNumberCode) }
    val context = LocalContext.current
    // Held only in composition, not in the view model or the checkout state.
    var isPushNotificationEnabled by remember { mutableStateOf(AppPermission.Notifications.isGranted(context)) }
    // The effect below is keyed on emptiness, so it also fires on first composition when the
    // basket is already empty, but not on every change in item count.
    val checkoutState = state.checkoutState
    // The basket is left when its last line item is removed.
    LaunchedEffect(checkoutState.basketLineItems.isEmpty()) { if (checkoutState.basketLineItems.isEmpty()) onBack() }

    Column(Modifier.fillMaxSize().background(AppColor.grey6)) {
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(16.dp)) {
            checkoutState.selectedDeparture?.let { departure ->
                item { SaleOnBoardDepartureInfoSection(departure, stringResource(R.string.saleOnBoard_basket_departure)) }
                item(content = SaleOnBoardBasketScreenItems.belowDepartureDivider)
            }
            // Keyed by id, so each row keeps its own state when another item is removed.
            items(checkoutState.basketLineItems, key = { it.id }) { lineItem ->
                SaleOnBoardLineItemView(lineItem = lineItem, edit = onViewLineItemDetails, remove = viewModel::removeLineItem)
            }
            item {
                Text(
                    stringResource(R.string.saleOnBoard_basket_total, checkoutState.totalPrice.formatted(context)),
                    Modifier.padding(vertical = 16.dp),
                    style = paragraphBold,
                )
            }
            // Offers whose product is null are left out, and the section is skipped when none
            // remain.
            val crossSale = checkoutState.crossSaleProducts.filter { it.product != null }
            if (crossSale.isNotEmpty()) {
                // Lazy list keys must be unique across the whole list, so the prefix keeps these
                // keys apart from the line item ids above.
                items(crossSale, key = { "crossSale" + it.productId }) { product ->
                    SaleOnBoardCrossSaleView(crossSaleProduct = product, add = onViewCrossSaleProductDetails)
                }
            }
            item(content = SaleOnBoardBasketScreenItems.abovePickupTimeDivider)
            // Adds the pickup-time items; picking a category or a slot goes to the view model,
            // which ignores fully booked slots.
            saleOnBoardPickupTimeSection(
                state = state,
                selectedTimeSlot = checkoutState.selectedTimeSlot,
                onPickupTimeCategorySelection = viewModel::onPickupTimeCategorySelection,
                onTimeSlotSelected = viewModel::onTimeSlotSelected,
            )
            item(content = SaleOnBoardBasketScreenItems.aboveContactInfoDivider)
            item {
                // Uses the same validator that startCheckout runs over all four contact fields
                // before checkout.
                SaleOnBoardContactInfoSectionView(
                    contactInfo = checkoutState.contactInfo,
                    validator = viewModel.validator,
                    onEmailChange = viewModel::onEmailChange,
                    onNameChange = viewModel::onNameChange,
                    onPhoneNumberChange = viewModel::onPhoneNumberChange,
                    showPhoneNumberCodeSelector = onSelectPhoneNumberArea,
                )
            }
            item(content = SaleOnBoardBasketScreenItems.aboveOrderUpdatesDivider)
            saleOnBoardOrderUpdatesSection(
                isPushNotificationEnabled = isPushNotificationEnabled,
                saleOnBoardCheckoutState = checkoutState,
                onNotificationTypeChange = viewModel::onNotificationTypeChange,
                togglePushNotifications = { isPushNotificationEnabled = it },
            )
            // Shown last in the list, and only when the last checkout attempt failed with a text
            // error.
            state.errorMessage?.let { message ->
                item { Text(message, color = AppColor.signalRed, style = paragraphSmall) }
            }
        }
        // Disabled until the basket has items and a time slot is selected; a tap still
        // re-validates the contact details before any order is created.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            text = stringResource(R.string.saleOnBoard_basket_goToPayment),
            onClick = { viewModel.startCheckout(onStartCheckout) },
            enabled = state.canCheckout,
            isLoading = state.isStartingCheckout,
        )
    }
}
