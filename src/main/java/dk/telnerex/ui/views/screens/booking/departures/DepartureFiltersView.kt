/*
 * Lays out the departure filter controls in a blue column, with each control's action passed in as
 * a callback. Several selectors are made inert by passing null instead of their callback. The trip
 * type control is made inert by covering it with a clickable box. While a return departure is
 * being added, the route comes from the return state and the direction tabs are hidden.
 */
package dk.telnerex.ui.views.screens.booking.departures

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.managers.route.RouteSelectedState
import dk.telnerex.managers.route.RouteSharedSelectedState
import dk.telnerex.managers.route.RouteState
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.RouteDirection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.SegmentedControlStrings
import dk.telnerex.ui.views.screens.booking.departures.selectPassengers.PassengerCountSelectedCardView
import dk.telnerex.ui.views.screens.booking.departures.selectRoute.RouteSelectorView
import dk.telnerex.ui.views.screens.booking.departures.selectTrailers.TrailerSelectorView
import dk.telnerex.ui.views.screens.booking.departures.selectTransportation.TransportationSelectorView
import dk.telnerex.ui.views.screens.booking.departures.selectTransportationProducts.TransportProductSelectedCardView

/**
 * The choices the departures are shown for: trip type, route, transport, passengers, trailer and
 * transport products, and on a two-way trip the tab of the direction shown. The trip type can't
 * be changed while editing, adding a return trip or with one charge left on the card.
 */
@Composable
fun DepartureFiltersView(
    bookingType: BookingType,
    selectedTripDirection: DepartureDirection,
    routeState: RouteState,
    selectedDeparturePassengerInfo: PassengerInfo?,
    selectedHomeDeparturePassengerInfo: PassengerInfo?,
    selectedDepartureTransportProducts: List<Product>?,
    selectedHomeDepartureTransportProducts: List<Product>?,
    routeSharedSelectedState: RouteSharedSelectedState?,
    outboundRouteSelectedState: RouteSelectedState?,
    returnRouteSelectedState: RouteSelectedState?,
    hasOutboundDeparture: Boolean,
    hasHomeDeparture: Boolean,
    addingHomeDeparture: Boolean,
    isEditing: Boolean,
    showRouteSelector: (RouteDirection) -> Unit,
    showTransportationSelector: () -> Unit,
    updateBookingType: (BookingType) -> Unit,
    flipDirection: () -> Unit,
    updateDepartureDirection: (DepartureDirection) -> Unit,
    showPassengerCountSelector: () -> Unit,
    showTrailerSelector: () -> Unit,
    showTransportProductsSelector: () -> Unit,
    removeSelectedTrailer: () -> Unit,
    removeAllSelectedTransportProducts: () -> Unit,
    addTransportTypeFilter: Boolean,
    singleRemainingChargeOnCard: Boolean,
    onTripTypeDisabledClick: () -> Unit
) {
    // Null when there is no shared state; then the trailer row is hidden and the transport
    // selector gets null.
    val transportation = routeSharedSelectedState?.selectedTransportation
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppColor.brandBlue1)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box {
            // Tab positions map to booking types by index: 0 is Single and 1 is TwoWay. A type
            // outside this list gives an initialSelection of -1.
            val types = listOf(BookingType.Single, BookingType.TwoWay)
            SegmentedControlStrings(
                stringList = listOf(stringResource(R.string.departures_tripType_single), stringResource(R.string.departures_tripType_twoWay)),
                initialSelection = types.indexOf(bookingType),
                onSelectionChanged = { updateBookingType(types[it]) }
            )
            // A box the size of the control is drawn over it, so taps reach
            // onTripTypeDisabledClick instead of the segments.
            if (isEditing || addingHomeDeparture || singleRemainingChargeOnCard) {
                Box(Modifier.matchParentSize().clickable(onClick = onTripTypeDisabledClick))
            }
        }
        // takeUnless yields null while editing or adding a return, so the route selector has no
        // click action then; the flip callback is always passed.
        RouteSelectorView(
            (if (addingHomeDeparture) returnRouteSelectedState else outboundRouteSelectedState)?.routeDirectionGroup,
            showRouteSelector.takeUnless { isEditing || addingHomeDeparture },
            flipDirection
        )
        // Cargo weight is truncated to Int, so 1850.7 becomes 1850; transport selection is
        // disabled only while editing.
        TransportationSelectorView(
            transportation,
            routeSharedSelectedState?.outboundCargoInfo?.totalWeight?.toInt(),
            showTransportationSelector.takeUnless { isEditing }
        )
        // Both directions' passenger info is passed along with the adding-return flag, and this
        // selector stays clickable even while editing.
        PassengerCountSelectedCardView(
            selectedDeparturePassengerInfo,
            selectedHomeDeparturePassengerInfo,
            addingHomeDeparture,
            showPassengerCountSelector
        )
        // Comparing to false hides the trailer row both for walking and when no transportation is
        // chosen.
        if (transportation?.isWalking == false) {
            TrailerSelectorView(outboundRouteSelectedState?.selectedTrailer, showTrailerSelector, removeSelectedTrailer)
        }
        // A null outbound product list is passed as empty, while the return list stays nullable.
        TransportProductSelectedCardView(
            selectedDepartureTransportProducts.orEmpty(),
            selectedHomeDepartureTransportProducts,
            addingHomeDeparture,
            showTransportProductsSelector,
            removeAllSelectedTransportProducts
        )
        if (bookingType == BookingType.TwoWay && !addingHomeDeparture) {
            val directions = DepartureDirection.entries
            // Lined up with the tab labels: outbound first, then return.
            val done = listOf(hasOutboundDeparture, hasHomeDeparture)
            // A tab gets a check mark once its direction has a departure; with only outbound
            // chosen, only the first tab is marked. Tab positions index
            // DepartureDirection.entries, so that declared order must match the label order.
            SegmentedControlStrings(
                stringList = listOf(R.string.departures_tab_outbound, R.string.departures_tab_return).mapIndexed { i, text ->
                    stringResource(text) + if (done[i]) " ✓" else ""
                },
                initialSelection = directions.indexOf(selectedTripDirection),
                onSelectionChanged = { updateDepartureDirection(directions[it]) }
            )
        }
    }
}
