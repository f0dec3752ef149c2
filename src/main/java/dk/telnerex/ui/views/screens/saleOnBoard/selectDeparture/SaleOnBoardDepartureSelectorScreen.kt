package dk.telnerex.ui.views.screens.saleOnBoard.selectDeparture

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.model.booking.DepartureLoadingState
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.booking.departures.rows.departure.DepartureRowView

/**
 * The loaded departures of the selected route, by day; picking one starts the order on it.
 */
@Composable
fun SaleOnBoardDepartureSelectorScreen(
    viewModel: SaleOnBoardDepartureSelectorViewModel,
    onBackClicked: () -> Unit,
    onSaleOnBoardSniffCoffee: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val departureState by viewModel.departureState.collectAsState()
    val state by viewModel.viewState.collectAsState()
    BottomSheetContainer(
        title = stringResource(R.string.saleOnBoard_selectDeparture),
        onCloseAction = onBackClicked,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        LoadingComponent(isLoading = state.isLoading || departureState.loadingState == DepartureLoadingState.Loading) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                if (state.hasError) Text(stringResource(R.string.saleOnBoard_menuUnavailable), color = AppColor.signalRed, style = paragraphSmall)
                departureState.departures.flatMap { it.departures }.forEach { departure ->
                    DepartureRowView(
                        departure = departure,
                        itemsEnabled = !state.isLoading,
                        departureSelected = { viewModel.selectDeparture(it, onSaleOnBoardSniffCoffee) },
                        inSelectForSaleOnBoardMode = true,
                    )
                }
            }
        }
    }
}
