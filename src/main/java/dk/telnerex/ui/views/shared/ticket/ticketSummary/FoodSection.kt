/*
 * Puts the food products in a SectionContainer. Closed, it shows one summary row with all names
 * joined and their sums added, in the first item's currency type. Open, it shows one row per item.
 * Example: two items summing 100 and 50 give one summary row priced 150.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.booking.product.ISummaryProduct
import dk.telnerex.model.shared.PriceWithCurrency

@Composable
fun FoodSection(
    food: List<ISummaryProduct>,
    showDetails: Boolean,
    isFocused: Boolean,
    addFood: (() -> Unit)? = null,
) {
    // An empty list forces the section open, so detailsView draws no rows and only the header,
    // with the optional add button, remains.
    SectionContainer(
        title = stringResource(R.string.food_title),
        focused = isFocused,
        defaultOpen = showDetails,
        isOpen = food.isEmpty(),
        onAddClick = addFood,
        contentPaddingVertical = 0.dp,
        contentPaddingHorizontal = 16.dp,
        summaryView = {
            food.firstOrNull()?.let { first ->
                SummaryRow(
                    icon = R.drawable.icon_checkmark_circle,
                    title = food.joinToString { it.name },
                    price = PriceWithCurrency(food.sumOf { it.sum().value }, first.price.currencyType),
                )
            }
        },
        detailsView = {
            for (item in food) {
                // Quantity is passed only when showQuantity is true; the price is the item's sum.
                SummaryRow(
                    icon = R.drawable.icon_checkmark_circle,
                    title = item.name,
                    quantity = if (item.showQuantity()) item.quantity else null,
                    price = item.sum(),
                )
            }
        },
    )
}
