/*
 * Shows one menu product from SaleOnBoardProductDetailsViewModel in a bottom sheet: image, price
 * and description, a radio list of its variants, and the add-on section. The view model holds the
 * basket line item being edited; selectVariant and selectOption change it, and the screen redraws
 * from the new state. The sticky footer adds, updates or removes that line; each of its actions
 * calls the view model and then onBackClicked, closing the sheet. Until both product and line item
 * exist, footer and body stay empty, while the title shows the product name once it is known.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.produdctDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.checkbox.LabeledSelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle

/**
 * A product of the menu with its description, the choice of its variants and its add-ons, added to the basket (or the basket's
 * line item updated or removed) from the footer.
 */
@Composable
fun SaleOnBoardProductDetailsScreen(
    viewModel: SaleOnBoardProductDetailsViewModel,
    onBackClicked: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val state by viewModel.viewState.collectAsState()
    val context = LocalContext.current
    // Copied into local vals so the null checks below smart-cast them, also inside the lambdas;
    // state is a delegated property and can't be smart-cast.
    val product = state.product
    val lineItem = state.lineItem
    BottomSheetContainer(
        title = product?.name,
        onCloseAction = onBackClicked,
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            if (product != null && lineItem != null) {
                // The footer passes the chosen quantity to addToBasket; the sold-out message
                // callback does nothing here.
                SaleOnBoardAddToBasketView(
                    lineItem = lineItem,
                    onAddToBasket = { quantity ->
                        viewModel.addToBasket(quantity)
                        onBackClicked()
                    },
                    onRemoveFromBasket = {
                        viewModel.removeFromBasket()
                        onBackClicked()
                    },
                    showSoldOutMessage = {},
                    timeSlotsAvailable = state.timeSlotsAvailable,
                    isEditing = state.isEditing,
                )
            }
        },
    ) {
        if (product == null || lineItem == null) return@BottomSheetContainer
        // The list is capped at 480dp; longer content scrolls inside it, above the sticky footer.
        LazyColumn(Modifier.heightIn(max = 480.dp)) {
            item {
                Column(Modifier.padding(horizontal = 24.dp, vertical = 8.dp)) {
                    product.squareImageUrl?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.heightIn(max = 160.dp)) }
                    Text(product.price.formatted(context), style = paragraphBold)
                    product.description?.let { Text(it, color = AppColor.grey1, style = paragraphSmall) }
                }
            }
            // Shown only when the product has variants; a null inner list leaves just the title.
            product.variants?.let { variants ->
                item {
                    // One variant is always chosen, in a card like an add-on's.
                    Column(
                        Modifier
                            .padding(horizontal = 24.dp, vertical = 8.dp)
                            .fillMaxWidth()
                            .border(1.dp, AppColor.grey5, themeShapes.medium)
                            .clip(themeShapes.medium),
                    ) {
                        Text(
                            variants.title,
                            style = paragraphSmall,
                            modifier = Modifier.fillMaxWidth().background(AppColor.grey6).padding(horizontal = 16.dp, vertical = 8.dp),
                        )
                        variants.variants.orEmpty().forEach { variant ->
                            HorizontalDivider()
                            // Checked when its id matches the line item's variant, so none is
                            // checked while no variant is chosen. Every row is disabled when the
                            // product is sold out.
                            LabeledSelectionControl(
                                modifier = Modifier.padding(16.dp),
                                label = variant.name,
                                isChecked = lineItem.variant?.id == variant.id,
                                enabled = !product.isSoldOut,
                                onCheckChange = { viewModel.selectVariant(variant) },
                                style = SelectionControlStyle.RadioButton,
                            )
                        }
                    }
                }
            }
            // The add-ons get the line item's chosen options, and selectOption goes straight to
            // the view model; like the variants, they are disabled when the product is sold out.
            addonsSection(
                addons = product.addOns,
                selectedAddonOptions = lineItem.addOns,
                selectOption = viewModel::selectOption,
                enabled = !product.isSoldOut,
            )
        }
    }
}
