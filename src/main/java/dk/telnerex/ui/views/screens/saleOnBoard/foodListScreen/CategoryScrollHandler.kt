/*
 * Scrolls the food list to the list item mapped to a chosen category's id. invoke looks up that
 * index and launches an animated scroll in the supplied coroutine scope.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import androidx.compose.foundation.lazy.LazyListState

import dk.telnerex.model.saleOnBoard.SaleOnBoardCategory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CategoryScrollHandler(
    private val indexByCategoryId: Map<String, Int>,
    private val localScope: CoroutineScope,
    private val listState: LazyListState,
    private val categoriesBarHeight: Int,
) {
    operator fun invoke(category: SaleOnBoardCategory) {
        // An id missing from the map is ignored, and the list stays where it is.
        val index = indexByCategoryId[category.id] ?: return

        localScope.launch {
            // Negative offset keeps the item clear of the categories bar
            listState.animateScrollToItem(index, -categoriesBarHeight)
        }
    }
}
