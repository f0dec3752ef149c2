/*
 * Shows a lounge-access barcode inside a bottom sheet. The public screen collects the view model's
 * state flow and hands the current value to a private content composable, so each new state
 * recomposes the sheet. The content measures its own width after layout, keeps it in remembered
 * state and feeds it back as the barcode width. Below the barcode it prints the raw barcode text
 * and a bordered card with the departure time and a pluralized person count.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.extensions.pxToDp
import dk.telnerex.extensions.toFormatWithWeekday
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
private fun LoungeBarcodeDetailsContent(state: LoungeBarcodeDetailsViewModel.ViewState) {
    // Measured width of the content, used to size the barcode
    val screenWidth = remember {
        // Starts at 0 px until the first layout; the write in onGloballyPositioned then triggers a
        // recomposition that redraws the barcode at the measured width.
        mutableStateOf(0)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .onGloballyPositioned {
                // Because this modifier follows padding(24.dp), the reported width is the inner
                // area without the padding on each side, so the barcode fits inside the padded
                // column.
                screenWidth.value = it.size.width
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The width comes from the measured pixels converted to dp. The height is fixed, with the
        // same 152dp given to both the modifier and height.
        BarcodeView(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .height(152.dp),
            width = screenWidth.value.pxToDp(),
            height = 152.dp,
            type = BarcodeViewType.CODE_128,
            value = state.barcode
        )

        Text(
            text = state.barcode,
            modifier = Modifier.padding(top = 4.dp),
            style = paragraph
        )

        Spacer(Modifier.height(24.dp))

        Column(
            modifier = Modifier
                .border(
                    width = 1.dp, color = AppColor.grey5,
                    shape = themeShapes.medium
                )
                .background(color = AppColor.grey6, shape = themeShapes.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(32.dp))

            Text(
                text = stringResource(id = R.string.loungeAccessBarcode_accessForDeparture),
                modifier = Modifier.padding(bottom = 4.dp),
                style = sub
            )

            Text(
                text = state.departureTime?.toFormatWithWeekday() ?: "-",
                style = paragraphBold
            )

            Spacer(Modifier.height(32.dp))

            HorizontalDivider()

            Spacer(Modifier.height(24.dp))

            // The count is passed twice: first to choose the plural form, then as the format
            // argument that fills the number into the text.
            Text(
                text = pluralStringResource(
                    R.plurals.loungeAccessBarcode_accessForPersons,
                    state.numberOfPersons,
                    state.numberOfPersons,
                ).uppercaseFirstLetter(),
                style = paragraph
            )

            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
fun LoungeBarcodeDetailsScreen(viewModel: LoungeBarcodeDetailsViewModel, bottomSheetNavigator: BottomSheetNavigator, dismiss: () -> Unit) {
    // Reading value from collectAsState subscribes this composable, so every emission of the view
    // state recomposes the bottom sheet.
    val viewState = viewModel.viewState.collectAsState().value

    BottomSheetContainer(
        Modifier.fillMaxHeight(),
        title = stringResource(R.string.ticketDetails_loungeAccess),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        // Receives the state snapshot taken in this composition, not the view model itself.
        LoungeBarcodeDetailsContent(viewState)
    }
}
