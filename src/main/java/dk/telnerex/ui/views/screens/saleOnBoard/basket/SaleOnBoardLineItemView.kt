/*
 * Renders one basket line of an on-board sale as a horizontal card. On the left is a square
 * product image with an optional edit badge. On the right are the quantity and name, an add-on
 * description, and the total price with an optional trash button. The caller supplies the data and
 * the actions: edit gets the whole line item, remove gets only its id, and editable decides
 * whether either action can be triggered. The only local state is the image-failure flag, which is
 * remembered without a key and so stays set while this call remains in the composition.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardLineItem
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.views.shared.components.PriceText
import dk.telnerex.ui.views.shared.components.PriceViewType

@Composable
fun SaleOnBoardLineItemView(
    lineItem: SaleOnBoardLineItem,
    edit: (SaleOnBoardLineItem) -> Unit,
    remove: (String) -> Unit,
    editable: Boolean = true,
) {
    // IntrinsicSize.Max gives the row a bounded height taken from its tallest child. Without it,
    // the column's fillMaxHeight and weighted spacer would have no height to fill, so the price
    // row could not sit at the bottom edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.white)
            .padding(16.dp)
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Switches to the placeholder icon once the product image fails to load
        var imageLoadingFailed by remember { mutableStateOf(false) }
        // A fixed 86dp square clipped to the theme's small shape; its grey background shows while
        // the image loads and around the placeholder.
        Box(
            modifier = Modifier
                .size(86.dp)
                .clip(shape = MaterialTheme.shapes.small)
                .background(color = AppColor.grey5),
            contentAlignment = Alignment.Center
        ) {
            // In both branches, when editable is false the click is disabled rather than removed,
            // so the layout stays the same.
            if (!imageLoadingFailed) {
                // The onError callback sets the flag, and the recomposition then takes the else
                // branch. fillMaxHeight with Crop fills the square's height and trims whatever
                // overflows.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = lineItem.product.squareImageUrl,
                        onError = { imageLoadingFailed = true }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickable(enabled = editable) { edit(lineItem) },
                    contentScale = ContentScale.Crop,
                )
            } else {
                // The bundled placeholder keeps the same 86dp size, so a failed load does not
                // shift the text column.
                Image(
                    painter = painterResource(id = R.drawable.icon_food_image_missing),
                    contentDescription = null,
                    modifier = Modifier
                        .size(86.dp)
                        .clickable(enabled = editable) { edit(lineItem) }
                )
            }
            if (editable) {
                // Declared after the image, so the Box draws it on top, pinned to the top-left
                // corner with 4dp inset. Clipping to a circle before clickable keeps the touch
                // ripple round.
                Image(
                    painter = painterResource(id = R.drawable.icon_edit_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(4.dp)
                        .size(20.dp)
                        .clip(CircleShape)
                        .clickable { edit(lineItem) }
                        .align(Alignment.TopStart),
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The quantity is printed with a trailing space, for example 2 becomes "2x " ahead
                // of the name.
                Text(
                    text = "${lineItem.quantity}x ",
                    style = paragraphSmallBold
                )
                // The name is kept to a single line and ellipsized so that a long name cannot push
                // the price row down.
                Text(
                    text = lineItem.product.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = paragraphSmall
                )
            }
            // A null description falls back to the localized no-add-ons text, so this line always
            // shows something.
            Text(
                text = lineItem.description() ?: stringResource(id = R.string.saleOnBoard_basket_noAddons),
                color = AppColor.grey1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = sub
            )
            // The spacer takes all height left in the column, pushing the price row to the bottom
            // of the card.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The same total is drawn twice, once as the amount and once as the currency.
                // Baseline alignment lines up the two text styles.
                PriceText(
                    price = lineItem.totalPrice(),
                    modifier = Modifier.alignByBaseline(),
                    priceViewType = PriceViewType.PriceOnly,
                    style = paragraph
                )
                PriceText(
                    price = lineItem.totalPrice(),
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(start = 4.dp),
                    priceViewType = PriceViewType.CurrencyOnly,
                    style = subSmall,
                )
                if (editable) {
                    // Inside a Row, this weighted spacer pushes the trash icon to the far right
                    // edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // Only the line item's id is passed to remove, so the caller must find the
                    // basket entry by that id.
                    Image(
                        painter = painterResource(id = R.drawable.icon_trash_circle),
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.dp)
                            .clip(CircleShape)
                            .clickable { remove(lineItem.id) }
                    )
                }
            }
        }
    }
}
