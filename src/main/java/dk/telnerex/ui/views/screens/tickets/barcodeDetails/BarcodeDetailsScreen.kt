/*
 * Shows a barcode and its details inside a bottom sheet. The screen collects the view model's
 * state and passes dismiss to the sheet container as its close action. The content measures its
 * column's width and feeds that width back into the barcode, so the barcode spans the available
 * width. Below the barcode it shows the barcode value as text and a validity view.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.extensions.pxToDp
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.views.reusable.barcode.BarcodeView
import dk.telnerex.ui.views.reusable.barcode.BarcodeViewType
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer

@Composable
fun BarcodeDetailsScreen(
    viewModel: BarcodeDetailsViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
) {
    // collectAsState recomposes this screen whenever the view model's StateFlow emits a new
    // ViewState.
    val viewState by viewModel.viewState.collectAsState()

    BottomSheetContainer(
        modifier = Modifier.fillMaxSize(),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        content = {
            BarcodeDetailsContent(viewState)
        },
    )
}

@Composable
private fun BarcodeDetailsContent(viewState: BarcodeDetailsViewModel.ViewState) {
    // Measured width of the column in pixels, used to size the barcode
    var barcodeWidth by remember { mutableIntStateOf(0) }

    val description = viewState.description
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .onGloballyPositioned {
                // Runs after layout; writing the pixel width into state triggers a recomposition
                // that redraws the barcode at, for example, 1080 px converted to dp.
                barcodeWidth = it.size.width
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When the description is null, both the text and its 40dp bottom spacing are left out.
        description?.let {
            Text(
                text = description,
                modifier = Modifier
                    .padding(bottom = 40.dp)
                    .padding(horizontal = 16.dp),
                style = paragraph,
            )
        }

        // The 152dp height is given both as a modifier and as a parameter, so the two values must
        // be changed together.
        BarcodeView(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp)
                .height(152.dp),
            width = barcodeWidth.pxToDp(),
            height = 152.dp,
            type = BarcodeViewType.CODE_128,
            value = viewState.barcode,
        )

        Text(
            text = viewState.barcode,
            modifier = Modifier
                .padding(top = 4.dp)
                .padding(horizontal = 16.dp),
            style = paragraph,
        )

        // Called with a constant true, so this view does not depend on viewState.
        BarcodeValidityView(true)
    }
}
