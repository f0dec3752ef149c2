/*
 * Shows a sale-on-board order as a bottom sheet that staff can scan at pickup.
 * SaleOnBoardBarcodeDetailsScreen reads the view model's view state and passes it to the private
 * content composable inside BottomSheetContainer. The content lays out three things in order: a
 * CODE_128 barcode sized to the measured column width, the order number as text, and a bordered
 * card. The card holds the shop image, the pickup location and one row per line item. Image load
 * failures set remembered flags, so a broken image is either hidden or swapped for a placeholder.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.extensions.pxToDp
import dk.telnerex.extensions.uppercaseFirstLetter
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.barcode.BarcodeView
import dk.telnerex.ui.views.reusable.barcode.BarcodeViewType
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer

@Composable
private fun SaleOnBoardBarcodeDetailsContent(state: SaleOnBoardBarcodeDetailsViewModel.ViewState) {
  // With no order the content renders nothing, so the sheet shows only its container, and the
  // title falls back to an empty string.
  val order = state.order ?: return
  // Holds the width in pixels and starts at 0. onGloballyPositioned is placed after the padding,
  // so it reports the width inside the 24dp padding. Writing that value triggers a recomposition
  // that hands the barcode its real width through pxToDp.
  var width by remember { mutableStateOf(0) }

  Column(
    modifier = Modifier
      .padding(24.dp)
      .verticalScroll(rememberScrollState())
      .onGloballyPositioned { coordinates ->
        width = coordinates.size.width
      },
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Staff scan the order number at pickup. The barcode is first drawn once width is measured.
    BarcodeView(
      value = order.orderNumber,
      type = BarcodeViewType.CODE_128,
      width = width.pxToDp(),
      height = 152.dp,
      modifier = Modifier.height(152.dp)
    )
    Text(
      text = order.orderNumber,
      modifier = Modifier.padding(top = 4.dp),
      style = paragraph
    )
    Spacer(Modifier.height(24.dp))

    // The border and the background use the same medium shape, so the grey fill follows the
    // outline's rounded corners.
    Column(
      modifier = Modifier
        .border(
          width = 1.dp,
          color = AppColor.grey5,
          shape = themeShapes.medium
        )
        .background(
          color = AppColor.grey6,
          shape = themeShapes.medium
        )
    ) {
      Spacer(Modifier.height(24.dp))
      // Remembered in the card's scope, so a failure survives recomposition. Once it is set, both
      // the shop image and its 8dp spacer disappear, and the location text moves up.
      var shopImageLoadingFailed by remember { mutableStateOf(false) }
      if (!shopImageLoadingFailed) {
        Image(
          painter = rememberAsyncImagePainter(
            model = order.shopImageUrl,
            onError = {
              shopImageLoadingFailed = true
            }
          ),
          contentDescription = null,
          modifier = Modifier
            .height(64.dp)
            .align(Alignment.CenterHorizontally),
          contentScale = ContentScale.Fit
        )
        Spacer(Modifier.height(8.dp))
      }

      // The shop location is substituted into the formatted pickup string resource.
      Text(
        text = stringResource(R.string.saleOnBoard_ticketDetails_pickupAt, order.shopLocation),
        modifier = Modifier.align(Alignment.CenterHorizontally),
        style = sub
      )

      Spacer(Modifier.height(24.dp))
      HorizontalDivider()

      // The divider at the end of the header already separates it from the first item, so index >
      // 0 avoids a double line. For example, three items get dividers before items two and three,
      // and none after the last.
      order.lineItems.forEachIndexed { index, lineItem ->
        if (index > 0) {
          HorizontalDivider()
        }

        Row(
          modifier = Modifier.padding(16.dp)
        ) {
          // Each row keeps its own flag, remembered by its position in the loop. One product image
          // failing only affects its own row.
          var imageLoadingFailed by remember { mutableStateOf(false) }
          if (!imageLoadingFailed) {
            Image(
              painter = rememberAsyncImagePainter(
                model = lineItem.product.squareImageUrl,
                onError = {
                  imageLoadingFailed = true
                }
              ),
              contentDescription = null,
              modifier = Modifier
                .size(124.dp)
                .clip(themeShapes.small),
              contentScale = ContentScale.Fit
            )
          } else {
            // The placeholder keeps the same 124dp size and clip, so a failed row lines up with
            // the others; its padding insets the icon on the grey background.
            Image(
              painter = painterResource(id = R.drawable.icon_food_image_missing),
              contentDescription = null,
              modifier = Modifier
                .size(124.dp)
                .clip(themeShapes.small)
                .background(AppColor.grey5)
                .padding(16.dp)
            )
          }

          Spacer(Modifier.width(16.dp))

          Column {
            // Only the quantity prefix takes the bold weight, while the rest uses paragraph style.
            // For example, quantity 2 with product name "Sandwich" reads "2x Sandwich", with "2x "
            // in bold.
            val label = buildAnnotatedString {
              withStyle(SpanStyle(fontWeight = paragraphBold.fontWeight)) {
                append("${lineItem.quantity}x ")
              }
              append(lineItem.product.name)
            }
            Text(
              text = label,
              style = paragraph
            )
            // When description() returns null, neither the spacer nor the text is added. Otherwise
            // the text is cut to two lines with an ellipsis.
            lineItem.description()?.let { description ->
              Spacer(Modifier.height(8.dp))
              Text(
                text = description,
                color = AppColor.grey1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = sub
              )
            }
          }
        }
      }
    }
  }
}

@Composable
fun SaleOnBoardBarcodeDetailsScreen(
  viewModel: SaleOnBoardBarcodeDetailsViewModel,
  bottomSheetNavigator: BottomSheetNavigator,
  dismiss: () -> Unit
) {
  // Reading .value subscribes this composable, so every new view state recomposes both the title
  // and the content.
  val state = viewModel.viewState.collectAsState().value

  // fillMaxHeight makes the sheet take the full available height whatever the number of line
  // items; the inner column scrolls vertically.
  BottomSheetContainer(
    modifier = Modifier.fillMaxHeight(),
    bottomSheetNavigator = bottomSheetNavigator,
    title = state.order?.shopLocation?.uppercaseFirstLetter() ?: "",
    onCloseAction = dismiss
  ) {
    SaleOnBoardBarcodeDetailsContent(state = state)
  }
}
