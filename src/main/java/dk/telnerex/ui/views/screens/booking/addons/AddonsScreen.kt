/*
 * Shows the add-ons checkout step. The screen collects the add-on, checkout and edit state from
 * its view model and hands them to a step layout: a product list above a bottom bar with the total
 * and the continue button. That layout is internal and takes plain values and string resource ids
 * rather than a view model.
 */
package dk.telnerex.ui.views.screens.booking.addons

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import dk.molslinien.R
import dk.telnerex.extensions.topShadow
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.ProductGroup
import dk.telnerex.model.booking.product.UnavailableProduct
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.screens.booking.shared.CheckoutButtonSheetBottomBar

@Composable
fun AddonsScreen(viewModel: AddonsViewModel, onAddAddon: (String) -> Unit, onOpenCheckoutDetails: () -> Unit) {
    // Each state is read as a plain value, so the screen recomposes on any change of these flows.
    val viewState = viewModel.viewState.collectAsState().value
    val addonState = viewModel.addonState.collectAsState().value
    // Nothing is drawn while the checkout state is null, since the total price comes from it.
    val checkoutState = viewModel.checkoutState.collectAsState().value ?: return
    CheckoutProductsStep(
        isLoading = viewState.isLoading,
        productGroups = addonState.productGroups,
        unavailableProducts = addonState.unavailableProducts.filter { it.productType != ProductType.Catering },
        title = R.string.addons_add_title,
        emptyDescription = R.string.addons_empty,
        totalPrice = checkoutState.priceDetails.totalPrice,
        isEditing = viewModel.editState.collectAsState().value.isEditing,
        onQuantityChanged = viewModel::onQuantityChanged,
        showDetails = onOpenCheckoutDetails,
        proceed = { viewModel.proceed(onAddAddon) },
    )
}

/**
 * A checkout step that offers products, with the total and the button to the next step.
 */
@Composable
internal fun CheckoutProductsStep(
    isLoading: Boolean,
    productGroups: List<ProductGroup>?,
    unavailableProducts: List<UnavailableProduct>,
    @StringRes title: Int,
    @StringRes emptyDescription: Int,
    totalPrice: PriceTotal,
    isEditing: Boolean,
    onQuantityChanged: (Product, Int) -> Unit,
    showDetails: () -> Unit,
    proceed: () -> Unit,
) {
    Column(Modifier.fillMaxSize().background(AppColor.grey6)) {
        // The empty icon is fixed to the no-addons drawable for every caller of this step.
        ProductsView(
            isLoading = isLoading,
            productGroups = productGroups,
            title = AnnotatedString(stringResource(title)),
            emptyDescription = stringResource(emptyDescription),
            unavailableProducts = unavailableProducts,
            emptyIcon = R.drawable.icon_no_addons,
            onQuantityChanged = onQuantityChanged,
        )
        // Continue is disabled while loading; the bar also gets the edit flag and the details
        // callback.
        CheckoutButtonSheetBottomBar(
            modifier = Modifier.topShadow(),
            buttonTitle = stringResource(R.string.button_continue),
            totalPrice = totalPrice,
            isEditing = isEditing,
            enabled = !isLoading,
            showDetails = showDetails,
            onClick = proceed,
        )
    }
}
