/*
 * Renders each sale-on-board category as a pill-shaped text chip in a lazy row and reports taps
 * through the selectCategory callback. The caller passes its LazyListScope to invoke, which adds
 * one item per category in list order. This class holds no selection state. The highlight moves
 * only when the caller recomposes it with a new selectedCategory.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import dk.telnerex.model.saleOnBoard.SaleOnBoardCategory
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall

internal class CategoryItems(
    private val categories: List<SaleOnBoardCategory>,
    private val selectedCategory: SaleOnBoardCategory,
    private val selectCategory: (SaleOnBoardCategory) -> Unit,
) {
    operator fun invoke(
        lazyRow: LazyListScope,
    ) {
        categories.forEach { category ->
            lazyRow.item {
                // Selection is decided by equals(), so it follows the category type's own equality
                // rather than object identity.
                val isSelected = category == selectedCategory
                Text(
                    text = category.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = if (isSelected) {
                                AppColor.brandBlue1
                            } else {
                                AppColor.white
                            },
                            shape = CircleShape,
                        )
                        .border(
                            width = 1.dp,
                            color = if (isSelected) {
                                // Selected chips reuse the fill colour for the border, so only
                                // unselected chips show a visible grey outline.
                                AppColor.brandBlue1
                            } else {
                                AppColor.grey5
                            },
                            shape = CircleShape,
                        )
                        .clip(CircleShape)
                        .clickable {
                            // The modifier order matters here. Background and border are drawn
                            // before clip, clip bounds the tap ripple to the circle, and the
                            // trailing padding sits inside the clickable area, so the whole chip
                            // responds to taps.
                            selectCategory(category)
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = if (isSelected) {
                        AppColor.white
                    } else {
                        AppColor.brandBlack1
                    },
                    style = paragraphSmall,
                )
            }
        }
    }
}
