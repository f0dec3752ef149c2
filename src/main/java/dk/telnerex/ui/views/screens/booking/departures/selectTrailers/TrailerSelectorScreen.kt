/*
 * Lists the trailers of TrailerSelectorViewModel as radio rows with prices, behind a loading
 * indicator until the list arrives. A tap only marks the trailer in the view model. Continue is
 * enabled once a trailer is marked; it writes that trailer to the route and closes the sheet.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTrailers

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.booking.departures.selectTransportation.SelectorRow

@Composable
fun TrailerSelectorScreen(
    viewModel: TrailerSelectorViewModel,
    navigator: BottomSheetNavigator,
    onClosedClicked: () -> Unit
) {
    val viewState by viewModel.viewState.collectAsState()
    val context = LocalContext.current
    BottomSheetContainer(
        title = stringResource(R.string.trailer_headline),
        onCloseAction = onClosedClicked,
        bottomSheetNavigator = navigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_continue),
                enabled = viewState.selectedTrailer != null,
                onClick = { viewModel.saveAndClose(onClosedClicked) }
            )
        }
    ) {
        LoadingComponent(isLoading = viewState.isLoading) {
            LazyColumn {
                viewState.trailers.forEach { trailer ->
                    item {
                        // Rows are matched by id, so a trailer preselected from the route shows as
                        // checked even though it is a separate object from the fetched one.
                        SelectorRow(trailer.name, trailer.price.formatted(context), trailer.id == viewState.selectedTrailer?.id) {
                            viewModel.trailerSelected(trailer)
                        }
                    }
                    // A divider follows every row, including the last one. They all share the one
                    // lambda from TrailerSelectorScreenItems.
                    item(content = TrailerSelectorScreenItems.trailerDivider)
                }
            }
        }
    }
}
