/*
 * Renders one cross-sale suggestion as a white row with a thumbnail, the product name and price,
 * and a tappable add icon. The thumbnail loads the product's square image URL through Coil. If
 * that load fails, a remembered flag switches the box to a fixed placeholder icon. The price
 * appears as two texts, the amount and then the currency, sharing one baseline. A tap on the icon
 * passes this same product back through the add callback, and the view keeps no basket state of
 * its own.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardCrossSaleProduct
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.views.shared.components.PriceText
import dk.telnerex.ui.views.shared.components.PriceViewType

@Composable
fun SaleOnBoardCrossSaleView(
    crossSaleProduct: SaleOnBoardCrossSaleProduct,
    add: (SaleOnBoardCrossSaleProduct) -> Unit,
) {
    // IntrinsicSize.Max makes the row as tall as its tallest child, at least the 56dp thumbnail.
    // That fixed height lets the middle column's fillMaxHeight and spacer put the name at the top
    // and the price at the bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.white)
            .padding(16.dp)
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Set once the product image fails to load, switching to the placeholder icon
        val showBackupImage = remember { mutableStateOf(false) }
        // The fixed 56dp size and grey backdrop keep the slot steady whether it holds the loading
        // image, the loaded image or the placeholder.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(MaterialTheme.shapes.small)
                .background(AppColor.grey5),
            contentAlignment = Alignment.Center
        ) {
            // The flag is remembered without a key, so once it is set it stays set while this
            // composable remains in the composition.
            if (!showBackupImage.value) {
                // The URL is read from an optional product, so the model may be null. Crop fills
                // the square from the centre of the picture.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = crossSaleProduct.product?.squareImageUrl,
                        onError = { showBackupImage.value = true }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // The placeholder is drawn at 24dp, centred inside the 56dp box.
                Image(
                    painter = painterResource(id = R.drawable.icon_food_image_missing),
                    modifier = Modifier
                        .size(24.dp),
                    contentDescription = null,
                )
            }
        }
        // Takes the free width, so the add button stays at the far end of the row, whatever the
        // length of the name.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keeping the name to one ellipsized line stops long names from growing the row.
            Text(
                text = crossSaleProduct.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = paragraphSmall
            )
            // The weighted spacer takes all leftover column height, pushing the price row down to
            // the bottom edge.
            Spacer(modifier = Modifier.weight(1.0f))
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Both texts read the same price; this one shows only the amount in the larger
                // style.
                PriceText(price = crossSaleProduct.price,
                    modifier = Modifier.alignByBaseline(),
                    priceViewType = PriceViewType.PriceOnly,
                    style = paragraph
                )
                // alignByBaseline lines up the smaller currency text with the amount, even though
                // their font sizes differ.
                PriceText(price = crossSaleProduct.price,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(start = 2.dp),
                    priceViewType = PriceViewType.CurrencyOnly,
                    style = subSmall
                )
            }
        }
        // Clipping before clickable keeps the press indication inside the 40dp circle.
        Image(
            painter = painterResource(id = R.drawable.icon_add_green_circle),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .clickable {
                    // Each tap calls add once with the whole product and no quantity.
                    add(crossSaleProduct)
                },
        )
    }
}
