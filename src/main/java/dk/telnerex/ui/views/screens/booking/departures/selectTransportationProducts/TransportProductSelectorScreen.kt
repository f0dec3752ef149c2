/*
 * Lets the user set a quantity for each product of TransportProductSelectorViewModel with number
 * selectors, shown once loading has finished. Each change goes to quantityChanged with the product
 * and its new value, and Continue calls saveAndClose with the close callback.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportationProducts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.core.Feature
import dk.telnerex.model.booking.product.IQuantityProduct
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.NumberSelector

@Composable
fun TransportProductSelectorScreen(
    viewModel: TransportProductSelectorViewModel,
    navigator: BottomSheetNavigator,
    onClosedClicked: () -> Unit
) {
    val viewState by viewModel.viewState.collectAsState()
    val context = LocalContext.current
    BottomSheetContainer(
        title = stringResource(
            if (Feature.BikeOrStroller.isEnabled()) R.string.transportProducts_bikeOrStrollerSelected_headline
            else R.string.transportProducts_bikeOrScooterSelected_headline
        ),
        onCloseAction = onClosedClicked,
        bottomSheetNavigator = navigator,
        stickyFooter = {
            BottomSheetButton(text = stringResource(R.string.button_continue), onClick = { viewModel.saveAndClose(onClosedClicked) })
        }
    ) {
        LoadingComponent(isLoading = viewState.isLoading) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // One selector is drawn per product, in the order the view model lists them.
                viewState.products.forEach { product ->
                    NumberSelector(
                        value = product.quantity,
                        max = (product as? IQuantityProduct)?.maxQuantity ?: 1,
                        label = "${product.name} (${product.price.formatted(context)})",
                        enabled = !product.disabled,
                        onValueChanged = { viewModel.quantityChanged(product, it) }
                    )
                }
            }
        }
    }
}
