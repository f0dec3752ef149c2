/*
 * Shows the food items of a booking as a bottom sheet: a CODE_128 barcode with its value printed
 * below, then a bordered list with one row per line item. The public screen collects the view
 * model's state and hands it to the private content composable inside a BottomSheetContainer. The
 * content measures its own width at layout time and feeds it back into the barcode, so the barcode
 * gets its full width only on a later recomposition. Each row loads its image from a URL and
 * switches to a bundled placeholder if there is no URL or loading fails.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.core.image.ImageHelper
import dk.telnerex.extensions.pxToDp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.barcode.BarcodeView
import dk.telnerex.ui.views.reusable.barcode.BarcodeViewType
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer

@Composable
fun FoodBarcodeDetailsScreen(
    viewModel: FoodBarcodeDetailsViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
) {
    // Each new view state emitted by the view model recomposes the sheet; the content only reads
    // this snapshot and never writes back to the view model.
    val state by viewModel.viewState.collectAsState()

    BottomSheetContainer(
        bottomSheetNavigator = bottomSheetNavigator,
        modifier = Modifier.fillMaxHeight(),
        title = stringResource(R.string.ticketDetails_foodFromBooking),
        onCloseAction = dismiss,
        content = { FoodBarcodeDetailsContent(state) },
    )
}

@Composable
private fun FoodBarcodeDetailsContent(state: FoodBarcodeDetailsViewModel.ViewState) {
    // Width in pixels, set by onGloballyPositioned below. It starts at 0, so the first frame draws
    // the barcode at zero width until layout reports the real size and triggers recomposition.
    var width by remember { mutableStateOf(0) }
    val cornerRadius = themeShapes.medium
    // Measuring the scrolling column here lets the barcode take the column's full width without a
    // fixed size.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .padding(24.dp)
            .verticalScroll(rememberScrollState())
            .onGloballyPositioned { width = it.size.width },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val barcodeHeight = 152.dp

        // The pixel width is converted to dp because BarcodeView takes its width in dp. The same
        // 152.dp is passed as the bitmap height and as the modifier height, so the drawn code and
        // its slot match.
        BarcodeView(
            value = state.barcode,
            type = BarcodeViewType.CODE_128,
            width = width.pxToDp(),
            height = barcodeHeight,
            modifier = Modifier.height(barcodeHeight),
        )

        Text(
            text = state.barcode,
            style = paragraph,
            modifier = Modifier.padding(top = 4.dp),
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Food items
        Column(
            modifier = Modifier
                .border(1.dp, AppColor.grey5, cornerRadius)
                .background(AppColor.grey6, cornerRadius),
        ) {
            // Dividers go only between rows, so one item has no divider and three items have two.
            state.lineItems.forEachIndexed { index, item ->
                if (index > 0) HorizontalDivider()

                Row(
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This flag is remembered per row and is not reset when the row shows another
                    // item. After one failed load, that row keeps the placeholder.
                    var showPlaceholder by remember { mutableStateOf(false) }
                    // The image is requested at the 124.dp display size. A null result means there
                    // is no image to load and leads to the placeholder branch.
                    val url = ImageHelper.buildImageUrl(item.imageUrl, width = 124.dp, height = 124.dp)
                    if (url != null && showPlaceholder.not()) {
                        // The onError callback flips showPlaceholder, which recomposes this row
                        // into the else branch.
                        Image(
                            painter = rememberAsyncImagePainter(model = url, onError = { showPlaceholder = true }),
                            contentDescription = null, // no need, this image is not important
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .size(124.dp)
                                .clip(themeShapes.small),
                        )
                    } else {
                        // Display a placeholder if there is no image or an error occurred
                        Image(
                            painter = painterResource(R.drawable.icon_food_image_missing),
                            contentDescription = null, // no need, this image is not important
                            modifier = Modifier
                                .size(124.dp)
                                .clip(themeShapes.small)
                                .background(AppColor.grey5)
                                .padding(16.dp),
                        )
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = buildAnnotatedString {
                            // Only the quantity prefix is bold; the name uses the plain paragraph
                            // style. For quantity 2 and name "Burger" the text reads "2x Burger"
                            // with "2x " in bold.
                            withStyle(SpanStyle(fontWeight = paragraphBold.fontWeight)) {
                                append("${item.quantity}x ")
                            }
                            append(item.name)
                        },
                        style = paragraph,
                    )
                }
            }
        }
    }
}
