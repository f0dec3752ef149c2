/*
 * Drives the departure search screen from many view model flows and builds a lazy list from them:
 * filters, a sticky calendar header, day groups of departures and a trailing loading row. Only the
 * direction on the active tab is shown, but the departure states of both directions are collected,
 * because the continue check needs both. Signals from other screens, a newly added outbound
 * departure and a cancelled cargo flow, arrive as optional state flows and are passed to the view
 * model through effects.
 */
package dk.telnerex.ui.views.screens.booking.departures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.DepartureLoadingState
import dk.telnerex.model.booking.RouteDirection
import dk.telnerex.model.config.Site
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.IndexHolder
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.itemIndexed
import dk.telnerex.ui.views.reusable.stickyHeaderIndexed
import kotlinx.coroutines.flow.StateFlow

/**
 * The choices, a calendar header and the departures of the direction shown, loading further days
 * as they are scrolled to. Picking a departure opens its ticket types; once the departures of the
 * trip are picked, the checkout can be started.
 */
@Composable
fun DeparturesScreen(
    viewModel: DeparturesViewModel,
    newOutboundDepartureAdded: StateFlow<String?>?,
    onRouteDirectionClick: (RouteDirection) -> Unit,
    onTransportationTypeClick: () -> Unit,
    onCargoClick: (String) -> Unit,
    cargoFlowCancelled: StateFlow<Boolean?>?,
    onPassengerCountClick: () -> Unit,
    onTruckSelectionClick: () -> Unit,
    onTransportProductSelectionClick: () -> Unit,
    onTicketTypeClick: (Departure, DepartureDirection) -> Unit,
    onAddToBasket: (String) -> Unit
) {
    val routeState by viewModel.routeState.collectAsState()
    val shared by viewModel.sharedSelectedState.collectAsState()
    val outbound by viewModel.outboundSelectedState.collectAsState()
    val inbound by viewModel.returnSelectedState.collectAsState()
    val bookingType by viewModel.bookingTypeState.collectAsState()
    val direction by viewModel.activeDirectionState.collectAsState()
    val editState by viewModel.editState.collectAsState()
    val returnState by viewModel.returnState.collectAsState()
    val outboundDepartures by viewModel.departureState(DepartureDirection.Outbound).collectAsState()
    val returnDepartures by viewModel.departureState(DepartureDirection.Return).collectAsState()
    // Loading and error flags come from the shown direction only, so the other tab can be loading
    // or failed without it showing here.
    val departureState = if (direction == DepartureDirection.Outbound) outboundDepartures else returnDepartures
    val tabState = DepartureTabState(
        isLoading = departureState.loadingState == DepartureLoadingState.Loading,
        showLoadDepartureError = departureState.loadingState == DepartureLoadingState.Failed
    )

    // The effect is keyed on the value, so each distinct non-null value calls
    // outboundDepartureAdded once; the same value again does not rerun it.
    newOutboundDepartureAdded?.collectAsState()?.value?.let { trigger ->
        LaunchedEffect(trigger) { viewModel.outboundDepartureAdded(trigger) }
    }
    val cancelled = cargoFlowCancelled?.collectAsState()?.value
    // Runs on every change of the value but acts only when it is true.
    LaunchedEffect(cancelled) { if (cancelled == true) viewModel.cargoFlowCancelled() }
    // Evaluated again on each recomposition. When this turns true, the effect opens the cargo flow
    // with the chosen transportation's id; it also does so at first composition if the value is
    // already true.
    val needsCargo = viewModel.needsCargo()
    LaunchedEffect(needsCargo) { shared?.selectedTransportation?.takeIf { needsCargo }?.let { onCargoClick(it.id) } }

    // A single trip needs an outbound ticket; a two-way trip needs tickets in both directions.
    val canProceed = outboundDepartures.selectedDepartureTicket != null &&
        (bookingType == BookingType.Single || returnDepartures.selectedDepartureTicket != null)
    val listState = rememberLazyListState()
    Column(Modifier.fillMaxSize().background(AppColor.greyback)) {
        Box(Modifier.weight(1f)) {
            LazyColumn(state = listState) {
                // One holder is passed to every item builder below, so their call order sets the
                // item indices.
                val index = IndexHolder()
                itemIndexed(index) {
                    DeparturesFiltersItem(
                        outboundDeparture = outboundDepartures.selectedDeparture,
                        returnDeparture = returnDepartures.selectedDeparture,
                        editState = editState,
                        isFanoeRoute = shared?.site == Site.Fanoe,
                        isOresundRouteWithTuraTransportType = shared?.site == Site.Oeresund,
                        outboundRouteSelectedState = outbound,
                        returnRouteSelectedState = inbound,
                        routeSharedSelectedState = shared,
                        bookingType = bookingType,
                        selectedTripDirection = direction,
                        routeState = routeState,
                        isAddingReturnFromBookingSummary = returnState.isAddingReturnFromBookingSummary,
                        showRouteSelector = onRouteDirectionClick,
                        showTransportationSelector = onTransportationTypeClick,
                        updateBookingType = viewModel::updateBookingType,
                        flipDirection = viewModel::flipDirection,
                        updateDepartureDirection = viewModel::updateDepartureDirection,
                        showPassengerCountSelector = onPassengerCountClick,
                        showTrailerSelector = onTruckSelectionClick,
                        showTransportProductsSelector = onTransportProductSelectionClick,
                        removeSelectedTrailer = viewModel::removeSelectedTrailer,
                        removeAllSelectedTransportProducts = viewModel::removeAllSelectedTransportProducts,
                        onTripTypeDisabledClick = viewModel::onTripTypeDisabledClick
                    )(this, it)
                }
                // The header uses the selected state of the shown direction but always the
                // outbound selected departure.
                stickyHeaderIndexed(index) {
                    DeparturesStickyHeaderItem(
                        if (direction == DepartureDirection.Outbound) outbound else inbound,
                        listState,
                        departureState,
                        direction,
                        outboundDepartures.selectedDeparture,
                        editState,
                        viewModel::dateSelected
                    )(this, it)
                }
                // When the header of the last fully loaded day is shown, more departures are
                // requested. Days that are still loading or have failed are passed over when
                // picking that day.
                val lastLoadedDate = departureState.departures.lastOrNull { it.loadingState == DepartureLoadingState.Loaded }?.date
                // The shown direction is captured at composition, so a picked departure is
                // reported with the tab it was picked on.
                departureItemsView(
                    departureState = departureState,
                    selectedStartDate = (if (direction == DepartureDirection.Outbound) outbound else inbound)?.selectedStartDate,
                    indexCounter = index,
                    firstVisibleItemIndex = listState.firstVisibleItemIndex,
                    updateShownHeaderDate = viewModel::updateShownHeaderDate,
                    departureDayHeaderShown = { if (it == lastLoadedDate) viewModel.loadMoreDepartures() },
                    departureSelected = { onTicketTypeClick(it, direction) }
                )
                // The loading row sits at the end and reads the shown tab's loading flag.
                itemIndexed(index) { DeparturesLoadingItem(tabState)(this, it) }
            }
            // The error view is drawn over the list inside the box, gets the reload action and the
            // shown direction.
            if (tabState.showLoadDepartureError) DepartureErrorView(viewModel::reloadDepartures, direction)
        }
        // Continue appears below the list only when canProceed is true, and it hands onAddToBasket
        // to the view model's proceed.
        if (canProceed) {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(R.string.button_continue),
                onClick = { viewModel.proceed(onAddToBasket) }
            )
        }
    }
}
