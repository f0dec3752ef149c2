/*
 * Builds the menu as one lazy list: the departure, a category bar, a header and product rows for
 * each category, and an order-history button. A basket button is fixed below the list when the
 * basket is not empty. Items are added through itemIndexed with a shared IndexHolder. The value it
 * holds when each category header is added is stored in indexByCategoryId, so a tap in the
 * category bar can scroll the list to that header. Category selection goes to the view model, and
 * the scroll goes to CategoryScrollHandler.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardProduct
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.views.reusable.IndexHolder
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.TertiaryButton
import dk.telnerex.ui.views.reusable.itemIndexed

/**
 * The chosen departure, the category bar and the menu by category; the basket button shows once
 * something is in the basket.
 */
@Composable
fun SaleOnBoardFoodListScreen(
    model: SaleOnBoardFoodListViewModel,
    openProductDetails: (SaleOnBoardProduct) -> Unit,
    openBasket: () -> Unit,
    openOrderHistory: () -> Unit,
) {
    val state by model.viewState.collectAsState()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Filled while the list content below is built and read only when a category is tapped, by
    // which time every category in the state has an entry.
    val indexByCategoryId = mutableMapOf<String, Int>()
    val selectedCategory = state.selectedCategory

    Column(Modifier.fillMaxSize().background(AppColor.grey6)) {
        LazyColumn(Modifier.weight(1f), state = listState) {
            val index = IndexHolder()
            itemIndexed(index) { SaleOnBoardDepartureInfoItem(state.checkoutState)(this, it) }
            // The category bar is left out until a category is selected.
            if (selectedCategory != null) {
                itemIndexed(index) {
                    LazyRow(
                        contentPadding = PaddingValues(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        CategoryItems(
                            categories = state.categories,
                            selectedCategory = selectedCategory,
                            selectCategory = { category ->
                                model.selectCategory(category)
                                CategoryScrollHandler(indexByCategoryId, scope, listState, 0)(category)
                            },
                        )(this)
                    }
                }
            }
            state.categories.forEach { category ->
                indexByCategoryId[category.id] = index.value
                itemIndexed(index) {
                    Text(category.name, Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp), style = paragraphBold)
                }
                category.products.forEach { product ->
                    val productIndex = IndexHolder(index.value)
                    itemIndexed(index) {
                        SaleOnBoardProductRowView(
                            product = product,
                            showProductDetails = ShowProductDetailsAction({ p, _ -> openProductDetails(p) }, product, productIndex),
                            isInBasket = state.isInBasket(product),
                            seenProduct = SeenProductAction({ _, _ -> }, product, productIndex),
                        )
                    }
                }
            }
            itemIndexed(index) {
                TertiaryButton(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    text = stringResource(R.string.saleOnBoard_orderHistory_title),
                    onClick = openOrderHistory,
                )
            }
        }
        // Hidden while the basket is empty; the label includes the count, so a count of 3 shows 3
        // in the text.
        if (state.basketCount > 0) {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(R.string.saleOnBoard_goToBasket, state.basketCount),
                onClick = openBasket,
            )
        }
    }
}
