/*
 * Composes the food step from FoodViewModel's shared addon and checkout state. It gives
 * CheckoutProductsStep the food groups, the unavailable catering products and the total price.
 */
package dk.telnerex.ui.views.screens.booking.food

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import dk.molslinien.R
import dk.telnerex.model.booking.ProductType
import dk.telnerex.ui.views.screens.booking.addons.CheckoutProductsStep

@Composable
fun FoodScreen(viewModel: FoodViewModel, navigate: (String) -> Unit, openCheckoutDetailsBottomSheet: () -> Unit) {
    val addonState = viewModel.addonState.collectAsState().value
    // Nothing is drawn until the checkout state exists.
    val checkoutState = viewModel.checkoutState.collectAsState().value ?: return
    CheckoutProductsStep(
        isLoading = viewModel.isLoading.collectAsState().value,
        productGroups = addonState.food,
        unavailableProducts = addonState.unavailableProducts.filter { it.productType == ProductType.Catering },
        title = R.string.food_add_title,
        emptyDescription = R.string.food_empty,
        totalPrice = checkoutState.priceDetails.totalPrice,
        isEditing = viewModel.editState.collectAsState().value.isEditing,
        onQuantityChanged = viewModel::onQuantityChanged,
        showDetails = openCheckoutDetailsBottomSheet,
        proceed = { viewModel.proceed(navigate) },
    )
}
