/*
 * Zero-argument callback that asks for a product's details screen. It forwards the product with
 * the IndexHolder's value as read when the callback fires.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import dk.telnerex.model.saleOnBoard.SaleOnBoardProduct
import dk.telnerex.ui.views.reusable.IndexHolder

internal class ShowProductDetailsAction(
    private val showProductDetails: (SaleOnBoardProduct, Int) -> Unit,
    private val product: SaleOnBoardProduct,
    private val indexCounter: IndexHolder,
) : () -> Unit {
    override fun invoke() {
        showProductDetails(product, indexCounter.value)
    }
}
