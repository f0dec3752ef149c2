/*
 * Wraps the departure filters row as a lazy-list item: the constructor captures the current
 * booking, route and edit state along with every user-action callback, and invoke renders
 * DepartureFiltersView from them. The outbound and return route-selected states are split into
 * passenger info and transport products for each direction. The callbacks pass through unchanged,
 * so every action taken in the filters goes straight back to whoever built this item.
 */
package dk.telnerex.ui.views.screens.booking.departures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import dk.telnerex.managers.checkout.EditManager
import dk.telnerex.managers.route.RouteSelectedState
import dk.telnerex.managers.route.RouteSharedSelectedState
import dk.telnerex.managers.route.RouteState
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.RouteDirection

/**
 * Every input is a val fixed at construction, so new plain values reach the view only through a
 * new instance.
 */
internal class DeparturesFiltersItem(
    private val outboundDeparture: Departure?,
    private val returnDeparture: Departure?,
    private val editState: EditManager.EditState,
    private val isFanoeRoute: Boolean,
    private val isOresundRouteWithTuraTransportType: Boolean,
    private val outboundRouteSelectedState: RouteSelectedState?,
    private val returnRouteSelectedState: RouteSelectedState?,
    private val routeSharedSelectedState: RouteSharedSelectedState?,
    private val bookingType: BookingType,
    private val selectedTripDirection: DepartureDirection,
    private val routeState: RouteState,
    private val isAddingReturnFromBookingSummary: Boolean,
    private val showRouteSelector: (direction: RouteDirection) -> Unit,
    private val showTransportationSelector: () -> Unit,
    private val updateBookingType: (bookingType: BookingType) -> Unit,
    private val flipDirection: () -> Unit,
    private val updateDepartureDirection: (direction: DepartureDirection) -> Unit,
    private val showPassengerCountSelector: () -> Unit,
    private val showTrailerSelector: () -> Unit,
    private val showTransportProductsSelector: () -> Unit,
    private val removeSelectedTrailer: () -> Unit,
    private val removeAllSelectedTransportProducts: () -> Unit,
    private val onTripTypeDisabledClick: () -> Unit
) {

    @Composable
    operator fun invoke(itemIndexed: LazyItemScope, index: Int) {
        // A direction counts as having a departure only when its Departure is non-null, and the
        // view gets these flags rather than the objects.
        val hasOutboundDeparture = outboundDeparture != null
        val hasHomeDeparture = returnDeparture != null
        // Editing mode comes from the edit state passed in, not from any departure.
        val isEditing = editState.isEditing

        // A null route-selected state gives null passenger info and products for that direction.
        // The transport type filter is added when either route flag is true.
        // singleRemainingChargeOnCard is true only when remainingCharges equals exactly 1: a
        // missing shared state or multi-ride data gives null, and null == 1 is false, as is 2 ==
        // 1.
        DepartureFiltersView(
            bookingType = bookingType,
            selectedTripDirection = selectedTripDirection,
            routeState = routeState,
            selectedDeparturePassengerInfo = outboundRouteSelectedState?.passengerInfo,
            selectedHomeDeparturePassengerInfo = returnRouteSelectedState?.passengerInfo,
            selectedDepartureTransportProducts = outboundRouteSelectedState?.selectedTransportProducts,
            selectedHomeDepartureTransportProducts = returnRouteSelectedState?.selectedTransportProducts,
            routeSharedSelectedState = routeSharedSelectedState,
            outboundRouteSelectedState = outboundRouteSelectedState,
            returnRouteSelectedState = returnRouteSelectedState,
            hasOutboundDeparture = hasOutboundDeparture,
            hasHomeDeparture = hasHomeDeparture,
            addingHomeDeparture = isAddingReturnFromBookingSummary,
            isEditing = isEditing,
            showRouteSelector = showRouteSelector,
            showTransportationSelector = showTransportationSelector,
            updateBookingType = updateBookingType,
            flipDirection = flipDirection,
            updateDepartureDirection = updateDepartureDirection,
            showPassengerCountSelector = showPassengerCountSelector,
            showTrailerSelector = showTrailerSelector,
            showTransportProductsSelector = showTransportProductsSelector,
            removeSelectedTrailer = removeSelectedTrailer,
            removeAllSelectedTransportProducts = removeAllSelectedTransportProducts,
            addTransportTypeFilter = isFanoeRoute || isOresundRouteWithTuraTransportType,
            singleRemainingChargeOnCard = routeSharedSelectedState?.multiRideBookingData?.remainingCharges == 1,
            onTripTypeDisabledClick = onTripTypeDisabledClick
        )
    }
}
