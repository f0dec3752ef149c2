/*
 * Renders the add-on products of a ticket summary as a collapsible SectionContainer. The summary
 * view shows one pluralised total quantity with the combined price, and the details view lists
 * each product with its own sum. The optional add callback, edit button and bold title are passed
 * straight through to the container.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.product.ISummaryProduct
import dk.telnerex.model.shared.PriceWithCurrency
import dk.molslinien.R

@Composable
fun ProductSection(
    products: List<ISummaryProduct>,
    showDetails: Boolean,
    addProducts: (() -> Unit)? = null,
    focused: Boolean,
    showEditButton: Boolean = false,
    boldTitle: Boolean = false,
) {
    val title = stringResource(R.string.ticketSummary_productSection_title)

    // With no products the section is forced open, and the summary view draws nothing because
    // firstOrNull returns null.
    val isOpen = products.isEmpty()
    SectionContainer(
        title = title,
        focused = focused,
        defaultOpen = showDetails,
        isOpen = isOpen,
        showEditButton = showEditButton,
        boldTitle = boldTitle,
        onAddClick = addProducts,
        contentPaddingVertical = 0.dp,
        contentPaddingHorizontal = 16.dp,
        summaryView = {
            val productsCount = products.sumOf { it.quantity }
            val productsText =
                LocalContext.current.resources.getQuantityString(
                    R.plurals.ticketSummary_addOns_quantity,
                    productsCount,
                    productsCount,
                )
            products.firstOrNull()?.let { product ->
                val currencyType = product.price.currencyType
                // Sums are added as plain values and labelled with the first product's currency,
                // so all products are taken to share it; product sums of 50 and 30 give 80 in that
                // currency.
                val productsPrice = products.sumOf { it.sum().value }
                SummaryRow(
                    icon = R.drawable.icon_checkmark_circle,
                    title = productsText,
                    price = PriceWithCurrency(productsPrice, currencyType),
                )
            }
        },
        detailsView = {
            for (product in products) {
                // The quantity appears only when showQuantity() is true, though the
                // summary count above includes every product's quantity.
                SummaryRow(
                    icon = R.drawable.icon_checkmark_circle,
                    title = product.name,
                    quantity = if (product.showQuantity()) product.quantity else null,
                    price = product.sum(),
                )
            }
        },
    )
}
