/*
 * Shows a bottom sheet where the user picks food for an existing booking and moves on to the next
 * step. The screen collects three view-model state flows and filters the food groups down to
 * products with a quantity above zero. That selection drives the close action, the footer button's
 * label, its enabled flag and its price. Quantity edits in the product list go back to the view
 * model, and the new state flows in again to recompose the screen.
 */
package dk.telnerex.ui.views.screens.booking.simpleChange.food

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.managers.checkout.AddonHelper
import dk.telnerex.managers.checkout.SimpleChangeCheckoutManager
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.ButtonWithPrice
import dk.telnerex.ui.views.screens.booking.addons.ProductsView

@Composable
fun SimpleChangeFoodScreen(
    viewModel: SimpleChangeFoodViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    proceed: () -> Unit,
    dismiss: () -> Unit
) {
    val state = viewModel.viewState.collectAsState().value
    val checkoutState = viewModel.simpleChangeCheckoutState.collectAsState().value
    val addonsState = viewModel.addonState.collectAsState().value
    // Null when there are no food groups; otherwise every group's products with a quantity above
    // zero, e.g. groups holding quantities [0, 2] and [1] give two products.
    val selectedProducts = addonsState.food?.flatMap {
        it.products.filter { product ->
            product.quantity > 0
        }
    }

    // Without an existing booking the composable returns here and draws nothing.
    val booking: Booking = checkoutState.existingBooking ?: return
    // One list state is shared by the sheet container and the product list, so both follow the
    // same scroll position.
    val lazyListState = rememberLazyListState()

    BottomSheetContainer(
        annotatedTitle = AnnotatedString(stringResource(R.string.food_add_title)),
        onCloseAction = if (state.preselectedFood || (checkoutState.earlyCheckIn == true && addonsState.food?.flatMap { it.products }?.any { it.quantity > 0 } == true)) {
            null
        } else {
            dismiss
        },
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = lazyListState,
        stickyFooter = {
            Column(modifier = Modifier.background(AppColor.white)) {
                // The price is the sum of each selected product's sum() value, e.g. 50 and 30 give
                // 80; no selection gives 0.
                val totalSum = selectedProducts?.sumOf { it.sum().value } ?: 0
                // The order total's price is copied with only its value replaced, so its other
                // fields, such as the currency, carry over.
                val newTotalPrice: PriceWithCurrency = booking.orderTotal.price.copy(value = totalSum)
                ButtonWithPrice(
                    modifier = Modifier.padding(16.dp),
                    text = if (state.preselectedFood && selectedProducts?.isEmpty() == true) {
                        stringResource(R.string.button_saveChanges)
                    } else if (checkoutState.earlyCheckIn == true) {
                        stringResource(R.string.button_add)
                    } else {
                        stringResource(R.string.checkout_buttonBar_proceedToPayment)
                    },
                    onClick = proceed,
                    price = newTotalPrice,
                    enabled = state.preselectedFood || !selectedProducts.isNullOrEmpty(),
                    onDisabledClick = {
                        viewModel.showSnackbar(
                            SnackbarEvent.Information(SnackbarText.ResourceText(R.string.food_add_noneSelected))
                        )
                    }
                )
            }
        }
    ) {
        ChangeFoodContent(
            state = state,
            addonsState = addonsState,
            onQuantityChanged = viewModel::onQuantityChanged,
            lazyListState = lazyListState
        )
    }
}

/**
 * Lays out the food product list on a white column, passing the loading flag, the food groups and
 * the quantity callback to ProductsView.
 */
@Composable
private fun ChangeFoodContent(
    state: SimpleChangeFoodViewModel.ViewState,
    addonsState: AddonHelper.AddonState,
    onQuantityChanged: (product: Product, newQuantity: Int) -> Unit,
    lazyListState: LazyListState
) {
    Column(
        modifier = Modifier.background(AppColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No title is shown and no product is marked unavailable.
        ProductsView(
            isLoading = state.isLoading,
            productGroups = addonsState.food,
            title = null,
            emptyDescription = stringResource(R.string.food_empty),
            unavailableProducts = emptyList(),
            emptyIcon = R.drawable.icon_no_addons,
            onQuantityChanged = onQuantityChanged,
            lazyListState = lazyListState
        )
    }
}
