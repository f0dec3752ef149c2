/*
 * Adds the addon-products block to a lazy list as a single item holding a bold heading followed by
 * MultipleAddonsView. The view is fed from the checkout state and the summary addon state given at
 * construction, and quantity changes go straight to the supplied callback with the direction and
 * product.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.managers.checkout.SummaryAddonHelper
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.views.screens.booking.addons.MultipleAddonsView

/**
 * LazyListScope item that renders the addon products section.
 */
internal class AddonProductsItem(
    private val checkoutState: CheckoutManager.CheckoutState,
    private val summaryAddonState: SummaryAddonHelper.SummaryAddonState,
    private val onProductQuantityChanged: (DepartureDirection, Product, Int) -> Unit
) {
    /**
     * A member extension, so a caller needs both an instance of this class and a LazyListScope
     * receiver in scope to call it.
     */
    fun LazyListScope.render() {
        item {
            Text(
                text = stringResource(R.string.bookingSummary_addonProducts),
                modifier = Modifier.padding(bottom = 16.dp),
                style = paragraphBold
            )

            // The first argument is true only for BookingType.TwoWay; the return products are
            // passed as they are either way.
            MultipleAddonsView(
                checkoutState.bookingType == BookingType.TwoWay,
                summaryAddonState.outboundProducts,
                summaryAddonState.returnProducts,
                onProductQuantityChanged
            )
        }
    }
}
