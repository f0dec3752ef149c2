/*
 * Draws one product card for the sale-on-board food list, with an image on the left and the name,
 * description, price and basket checkmark on the right. Tapping the card runs a scale animation
 * through a remembered `Animatable` and the row's coroutine scope, then calls
 * `showProductDetails`. If the image fails to load, local state swaps it for a placeholder icon.
 * `seenProduct` is called each time the body composes, and `isInBasket` drives the checkmark's
 * animated scale.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import dk.molslinien.R
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.model.saleOnBoard.SaleOnBoardProduct
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.views.reusable.modifiers.clickableWithScaleAnimation
import dk.telnerex.ui.views.shared.NoIndication
import dk.telnerex.ui.views.shared.components.PriceText
import dk.telnerex.ui.views.shared.components.PriceViewType
import android.view.animation.AnticipateOvershootInterpolator

@Composable
fun SaleOnBoardProductRowView(
    product: SaleOnBoardProduct,
    showProductDetails: (() -> Unit),
    isInBasket: Boolean,
    seenProduct: (() -> Unit)
) {
    // Remembered so the press animation's current value survives recomposition; it starts at 1f,
    // meaning unscaled, and is shared only with `clickableWithScaleAnimation` below.
    val scale = remember { Animatable(1f) }
    val coroutineScope = rememberCoroutineScope()

    // Called directly in the composable body, not in an effect, so it runs on the first
    // composition and again on every recomposition of this row, for example when `isInBasket`
    // changes; the callback must tolerate repeated calls.
    seenProduct()

    // Every clickable in this subtree that reads `LocalIndication` gets `NoIndication` instead of
    // the theme default.
    CompositionLocalProvider(LocalIndication provides NoIndication) {
        // Modifier order matters: the padding comes before the clickable, shadow and background,
        // so the 16dp margins are outside both the tap area and the white card.
        // `IntrinsicSize.Max` fixes the row height to its tallest child, which gives the
        // children's `fillMaxHeight` a bounded height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .clickableWithScaleAnimation(
                    coroutineScope,
                    scale,
                    200,
                    0.9f,
                    showProductDetails
                )
                .defaultShadow()
                .background(AppColor.white)
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Created without a key and only ever set to true here, so once a load fails this
            // composition keeps showing the placeholder.
            var imageLoadingFailed by remember { mutableStateOf(false) }

            // Product image
            Box(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                    .size(86.dp, 121.dp)
                    .clip(MaterialTheme.shapes.small)
                    .background(AppColor.grey5),
                contentAlignment = Alignment.Center
            ) {
                // `onError` flips the flag, which causes a recomposition into the else branch, and
                // the async painter leaves the composition.
                if (!imageLoadingFailed) {
                    val imagePainter = rememberAsyncImagePainter(
                        model = product.squareImageUrl,
                        onError = {
                            imageLoadingFailed = true
                        }
                    )

                    // Show food image
                    Image(
                        painter = imagePainter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Show missing image icon
                    Image(
                        painter = painterResource(R.drawable.icon_food_image_missing),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }

            // Filling the intrinsic row height lets the weighted spacer below push the price row
            // to the bottom of the card when the image is taller than the text.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Name
                Text(
                    text = product.name,
                    style = paragraphSmall
                )
                // Description
                product.description?.let { description ->
                    Text(
                        text = description,
                        color = AppColor.grey1,
                        style = sub,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // Takes all leftover vertical space in the column, which pins the price row to the
                // bottom.
                Spacer(modifier = Modifier.weight(1f))

                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The same price is drawn twice: the amount here and the currency in the next
                    // call. Both use `alignByBaseline` so the two text styles share a baseline.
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

                    // With `FloatTweenSpec(duration, delay, easing)`, the tween runs 500 ms after
                    // a 300 ms delay. A row first composed with `isInBasket` already true starts
                    // at 1f with no animation. Removing the item runs the same curve toward 0f.
                    val checkmarkScale: Float by animateFloatAsState(
                        targetValue = if (isInBasket) 1f else 0f,
                        animationSpec = FloatTweenSpec(
                            500,
                            300,
                            {
                                // pulls back slightly, then overshoots before settling
                                AnticipateOvershootInterpolator().getInterpolation(it)
                            }
                        )
                    )

                    // Pushes the checkmark to the row's right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // The image stays in the layout even at scale 0, so it still takes its 20dp
                    // and the price does not move when the basket state toggles.
                    Image(
                        painter = painterResource(R.drawable.icon_checkmark_tick_small),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .scale(checkmarkScale)
                    )
                }
            }
        }
    }
}
