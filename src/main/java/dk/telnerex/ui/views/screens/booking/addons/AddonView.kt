/*
 * Renders add-on products. A single product picks its view from its presentation and input type.
 * The list version groups products by direction and tags each quantity change with that direction
 * before passing it up.
 */
package dk.telnerex.ui.views.screens.booking.addons

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.product.IQuantityProduct
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.presentation.ImageNumericProductPresentation
import dk.telnerex.model.booking.product.presentation.ImageProductPresentation
import dk.telnerex.model.booking.product.presentation.ProductInputType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.themeShapes

/**
 * One product, drawn by its presentation: with an image as food, with unit labels as bunks, with a
 * checkbox or with a quantity selector.
 */
@Composable
fun AddonView(product: Product, onWhiteBackground: Boolean, onQuantityChanged: (Product, Int) -> Unit) {
    // A product that is not an IQuantityProduct renders nothing.
    val quantityProduct = product as? IQuantityProduct ?: return
    Column(Modifier.applyIf(onWhiteBackground) { border(1.dp, AppColor.grey4, themeShapes.medium) }) {
        // Order matters: both image presentations are tested before the input type, so an image
        // product with checkbox input still gets the food or bunk view.
        when {
            product.presentation is ImageProductPresentation -> FoodProductView(quantityProduct, onQuantityChanged)
            product.presentation is ImageNumericProductPresentation -> BunkProductView(quantityProduct, onQuantityChanged)
            product.presentation.inputType == ProductInputType.Checkbox -> BooleanProductView(quantityProduct, onQuantityChanged)
            else -> QuantityProductView(quantityProduct, onQuantityChanged)
        }
    }
}

/**
 * The products of each direction, under a heading per direction for a two-way booking.
 */
@Composable
fun MultipleAddonsView(
    isTwoWay: Boolean,
    outboundProducts: List<Product>,
    returnProducts: List<Product>,
    onProductQuantityChanged: (DepartureDirection, Product, Int) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Outbound always comes first. A direction is skipped when it has no products. Return
        // products are dropped on a one-way booking even when their list is not empty, so a
        // heading never appears without products under it.
        listOf(DepartureDirection.Outbound to outboundProducts, DepartureDirection.Return to returnProducts).forEach { (direction, products) ->
            if (products.isEmpty() || (!isTwoWay && direction == DepartureDirection.Return)) return@forEach
            if (isTwoWay) {
                Text(
                    stringResource(if (direction == DepartureDirection.Outbound) R.string.checkout_outboundTravel else R.string.checkout_returnTravel),
                    style = paragraphSmallBold,
                )
            }
            // Every product is drawn with the white-background border. The callback adds the
            // direction: a change to 2 in the return list arrives as (Return, product, 2).
            products.forEach { product ->
                AddonView(product, true) { p, quantity -> onProductQuantityChanged(direction, p, quantity) }
            }
        }
    }
}
