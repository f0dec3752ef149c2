/*
 * Shows a bottom sheet for changing the add-ons on an existing booking. It collects view, checkout
 * and add-on state from the view model and works out which products have a quantity above zero.
 * From these it sets the footer button's label, price and enabled state. Quantity edits go back
 * through the view model's onQuantityChanged, and the footer button calls proceed or, while
 * disabled, asks the view model to show a snackbar. Nothing is drawn until the checkout state
 * holds an existing booking.
 */
package dk.telnerex.ui.views.screens.booking.simpleChange.addons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.managers.checkout.AddonHelper
import dk.telnerex.model.booking.product.Product
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.ButtonWithPrice
import dk.telnerex.ui.views.screens.booking.addons.ProductsView

import dk.molslinien.R

@Composable
fun SimpleChangeAddonsScreen(
    viewModel: SimpleChangeAddonsViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    proceed: () -> Unit,
    dismiss: () -> Unit
) {
    val viewState by viewModel.viewState.collectAsState()
    val checkoutState by viewModel.simpleChangeCheckoutState.collectAsState()

    val addonState by viewModel.addonState.collectAsState()
    val productGroups = addonState.productGroups
    // This is null while productGroups is null; otherwise it is a flat list of products from all
    // groups whose quantity is above zero.
    val selectedProducts = productGroups?.flatMap { it.products.filter { p -> p.quantity > 0 } }

    // The early return draws nothing, but the three state collections above stay subscribed, so
    // the screen recomposes once the booking arrives.
    val existingBooking = checkoutState.existingBooking ?: return

    val state = rememberLazyListState()

    // Once addons are selected the sheet can no longer be dismissed via back navigation
    val addonsSelected = viewState.preselectedAddons
    || (checkoutState.earlyCheckIn == true && (productGroups?.any { it.products.any { it.quantity > 0 } } ?: false))

    // With addonsSelected true, onBackAction is null. The footer price copies the booking's order
    // total price with its first field set to the selected products' summed sum().value, or 0
    // before groups load. The button is enabled only when add-ons were preselected or something is
    // selected.
    BottomSheetContainer(
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = state,
        annotatedTitle = AnnotatedString(stringResource(R.string.addons_add_title)),
        onBackAction = if (addonsSelected) null else dismiss,
        stickyFooter = {
            val currency = existingBooking.orderTotal.price.copy(selectedProducts?.sumOf { it.sum().value } ?: 0)

            ButtonWithPrice(
                modifier = Modifier.padding(16.dp),
                onClick = proceed,
                text = when {
                    // Preselected add-ons with every quantity cleared means removing them, so the
                    // label is "save changes". A null list skips this case and falls through.
                    viewState.preselectedAddons && (selectedProducts != null && selectedProducts.isEmpty()) -> {
                        stringResource(R.string.button_saveChanges)
                    }

                    // This is only checked once the case above fails, so early check-in wins over
                    // the payment label.
                    checkoutState.earlyCheckIn == true -> {
                        stringResource(R.string.button_add)
                    }

                    else -> {
                        stringResource(R.string.checkout_buttonBar_proceedToPayment)
                    }
                },
                price = currency,
                enabled = (viewState.preselectedAddons || (selectedProducts != null && selectedProducts.isNotEmpty())),
                onDisabledClick = {
                    viewModel.showSnackbar(SnackbarEvent.Information(SnackbarText.ResourceText(R.string.addons_add_noneSelected)))
                }
            )
        }) {

        ChangeAddonsContent(
            viewState = viewState,
            addonState = addonState,
            onQuantityChanged = viewModel::onQuantityChanged,
            lazyListState = state
        )

    }
}

@Composable
private fun ChangeAddonsContent(
    viewState: SimpleChangeAddonsViewModel.ViewState,
    addonState: AddonHelper.AddonState,
    onQuantityChanged: (Product, Int) -> Unit,
    lazyListState: LazyListState
) {
    Column(modifier = Modifier.background(AppColor.white)) {
        // The same LazyListState goes to BottomSheetContainer as scrollState, and no product is
        // marked unavailable.
        ProductsView(
            viewState.isLoading,
            addonState.productGroups,
            title = null,
            onWhiteBackground = true,
            emptyDescription = stringResource(R.string.addons_empty),
            unavailableProducts = emptyList(),
            emptyIcon = R.drawable.icon_no_addons,
            onQuantityChanged = onQuantityChanged,
            lazyListState = lazyListState
        )
    }
}
