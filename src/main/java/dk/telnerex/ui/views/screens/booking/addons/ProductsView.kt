/*
 * Renders the add-on product picker inside a parent column, wrapping all content in
 * LoadingComponent driven by isLoading. ProductsView shows EmptyState when there are no product
 * groups, and otherwise a LazyColumn with an optional title, a notice for unavailable products,
 * optional group headers and one AddonView per product. Quantity changes from each AddonView go
 * straight to the caller's onQuantityChanged; nothing is stored here. Both composables extend
 * ColumnScope so they can use weight(1f) to take the column's remaining height.
 */
package dk.telnerex.ui.views.screens.booking.addons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.ProductGroup
import dk.telnerex.model.booking.product.UnavailableProduct
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.views.reusable.LoadingComponent

/**
 * The default lazyListState is remembered here, so scroll position survives recomposition; a
 * caller can pass its own state to control or observe scrolling.
 */
@Composable
fun ColumnScope.ProductsView(
    isLoading: Boolean,
    productGroups: List<ProductGroup>?,
    showProductGroupHeaders: Boolean = true,
    title: AnnotatedString?,
    onWhiteBackground: Boolean = false,
    emptyDescription: String,
    unavailableProducts: List<UnavailableProduct>,
    @DrawableRes emptyIcon: Int,
    onQuantityChanged: (Product, Int) -> Unit,
    lazyListState: LazyListState = rememberLazyListState()
) {
    LoadingComponent(
        isLoading = isLoading
    ) {
        // Null and an empty list are handled alike, so both lead to the empty state.
        val groups = productGroups ?: emptyList()

        // Empty state
        if (groups.isEmpty()) {
            // Unavailable products are not shown on this path, even if unavailableProducts is
            // non-empty.
            EmptyState(title, emptyDescription, emptyIcon)
        } else {
            // weight(1f) lets the list fill the column's leftover height, which is why
            // ProductsView needs a ColumnScope receiver.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .weight(1f),
                state = lazyListState
            ) {
                // Title
                if (title != null) {
                    item {
                        Text(
                            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                            text = title,
                            style = h2Bold
                        )
                    }
                }

                // Unavailable products header
                if (unavailableProducts.isNotEmpty()) {
                    // The notice and its spacer share one item, so they scroll as a unit.
                    item {
                        UnavailableProductsView(
                            description = stringResource(R.string.editFlow_unavailable_addons),
                            unavailableProducts = unavailableProducts
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }

                // Product groups
                groups.forEach { group ->
                    // Group header
                    if (showProductGroupHeaders) {
                        // A header is emitted even for a group with no products. With headers on
                        // and a title present, two groups holding 3 and 1 products give 1 + 2 + 4
                        // = 7 list items.
                        item {
                            Text(
                                modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                                text = group.name,
                                style = paragraphSmallBold
                            )
                        }
                    }

                    // Products in group
                    group.products.forEach { product ->
                        item {
                            // Each product is its own item, so rows are composed lazily as they
                            // scroll into view.
                            AddonView(
                                product = product,
                                onWhiteBackground = onWhiteBackground,
                                onQuantityChanged = onQuantityChanged
                            )
                            // The spacer follows every product, including the last, leaving a 16dp
                            // gap at the end of the list.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * The title stays pinned at the top, and the icon and description are placed in the space below
 * it.
 */
@Composable
private fun ColumnScope.EmptyState(
    title: AnnotatedString?,
    emptyDescription: String,
    @DrawableRes emptyIcon: Int
) {
    title?.let {
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp, bottom = 32.dp),
            text = it,
            style = h2Bold
        )
    }
    // Taking the remaining height with weight(1f) gives contentAlignment room to centre the icon
    // and text vertically.
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null because the icon is decorative; the description text
            // below carries the meaning.
            Image(
                painter = painterResource(id = emptyIcon),
                contentDescription = null,
                modifier = Modifier.size(size = 64.dp)
            )
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = emptyDescription,
                color = AppColor.grey1,
                textAlign = TextAlign.Center,
                style = paragraphSmall
            )
        }
    }
}
