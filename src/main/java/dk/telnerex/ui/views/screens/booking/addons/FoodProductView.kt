/*
 * Renders one food add-on as a white row: a fixed 86 by 121 dp image slot on the left, and on the
 * right the product name above a bottom line holding the price and a compact quantity selector.
 * The image comes from the product's presentation only when it is an ImageProductPresentation and
 * a URL can be built. Otherwise, or after a load error, a small placeholder icon is shown.
 * Quantity changes are passed straight to the caller's callback with the product cast to Product.
 */
package dk.telnerex.ui.views.screens.booking.addons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import dk.molslinien.R
import dk.telnerex.core.image.ImageHelper
import dk.telnerex.model.booking.product.IQuantityProduct
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.presentation.ImageProductPresentation
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.views.reusable.input.NumberSelector
import dk.telnerex.ui.views.shared.components.PriceText
import dk.telnerex.ui.views.shared.components.PriceViewType

@Composable
fun FoodProductView(product: IQuantityProduct, onQuantityChanged: (Product, Int) -> Unit) {
    // Sizing the row's height to its children's maximum intrinsic height lets the text column
    // below fill exactly the height set by the image box, so its weighted spacer has a bounded
    // height to fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppColor.white)
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The flag starts false and is set only by the painter's error callback, which triggers a
        // recomposition into the placeholder branch. remember has no key, so the flag persists
        // across recompositions of this row.
        var imageLoadingFailed by remember { mutableStateOf(false) }
        val imageUrl = (product.presentation as? ImageProductPresentation)?.imageUrl
        // The URL is built for the same 86 by 121 dp as the box below; the null check further down
        // shows this can yield null.
        val imageUrlBuilt = ImageHelper.buildImageUrl(imageUrl, 86.dp, 121.dp)
        Box(
            modifier = Modifier
                .padding(start = 8.dp, end = 0.dp, top = 8.dp, bottom = 8.dp)
                .size(86.dp, 121.dp)
                .clip(MaterialTheme.shapes.small)
                .background(color = AppColor.grey5),
            contentAlignment = Alignment.Center,
        ) {
            // Both a missing URL and an earlier load failure lead to the same 24 dp placeholder
            // icon.
            if (imageUrlBuilt != null && !imageLoadingFailed) {
                Image(
                    painter = rememberAsyncImagePainter(
                        model = imageUrlBuilt,
                        onError = {
                            imageLoadingFailed = true
                        },
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.icon_food_image_missing),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = product.name,
                style = paragraphSmall,
            )
            // This weighted spacer takes up the column's free height, pushing the price and
            // selector line to the bottom edge beside the image.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Aligning to Bottom keeps the price on the same bottom line as the selector, even
                // when the selector is taller.
                Row(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .align(Alignment.Bottom),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Price and currency are drawn as two texts in different styles, and
                    // alignByBaseline keeps their text baselines level.
                    PriceText(
                        price = product.price,
                        modifier = Modifier.alignByBaseline(),
                        priceViewType = PriceViewType.PriceOnly,
                        style = paragraph
                    )
                    PriceText(
                        price = product.price,
                        modifier = Modifier
                            .alignByBaseline()
                            .padding(start = 2.dp),
                        priceViewType = PriceViewType.CurrencyOnly,
                        style = subSmall
                    )
                }
                // This spacer takes the leftover width so the selector sits at the right edge.
                Spacer(Modifier.weight(1f))
                // The callback casts the product to Product, so any IQuantityProduct passed in
                // must also be a Product. Otherwise the cast throws when the value changes, not
                // when the row is composed.
                NumberSelector(
                    value = product.quantity,
                    firstStep = product.minFirstStep,
                    max = product.maxQuantity,
                    onValueChanged = { onQuantityChanged(product as Product, it) },
                    compact = true,
                    enabled = !product.disabled
                )
            }
        }
    }
}
