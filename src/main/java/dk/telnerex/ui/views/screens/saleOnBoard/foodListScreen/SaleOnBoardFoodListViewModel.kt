/*
 * Joins the checkout manager's state with the category the user picked into one ViewState for the
 * menu screen. The picked category is kept only while the checkout's current category list still
 * contains it; otherwise the first category is used, or null when there are none. The flow starts
 * eagerly with the same choice made on the manager's current value, so the first frame already has
 * a category.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import dk.telnerex.model.saleOnBoard.SaleOnBoardCategory
import dk.telnerex.model.saleOnBoard.SaleOnBoardProduct
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The menu of the chosen departure's store by category, and what of it is in the basket.
 */
@HiltViewModel
class SaleOnBoardFoodListViewModel @Inject constructor(
    private val checkoutManager: SaleOnBoardCheckoutManager,
) : ViewModel() {
    data class ViewState(
        val checkoutState: SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState,
        val selectedCategory: SaleOnBoardCategory?,
    ) {
        val categories: List<SaleOnBoardCategory> get() = checkoutState.categories
        /**
         * Once an order is placed (placedOrderId set) the badge shows 0 even if line items remain;
         * otherwise quantities are summed, e.g. lines of 2 and 1 give 3.
         */
        val basketCount: Int get() = if (checkoutState.placedOrderId == null) checkoutState.basketLineItems.sumOf { it.quantity } else 0

        /**
         * Compares product ids only, so the product counts as in the basket whatever variant or
         * add-ons its line has.
         */
        fun isInBasket(product: SaleOnBoardProduct) =
            checkoutState.placedOrderId == null && checkoutState.basketLineItems.any { it.product.id == product.id }
    }

    private val selectedCategory = MutableStateFlow<SaleOnBoardCategory?>(null)

    val viewState: StateFlow<ViewState> =
        combine(checkoutManager.state, selectedCategory) { checkout, category ->
            ViewState(checkout, category?.takeIf { it in checkout.categories } ?: checkout.categories.firstOrNull())
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(checkoutManager.state.value, checkoutManager.state.value.categories.firstOrNull()))

    /**
     * Stored even if absent from the current categories; viewState then falls back to the first
     * category.
     */
    fun selectCategory(category: SaleOnBoardCategory) {
        selectedCategory.value = category
    }
}
