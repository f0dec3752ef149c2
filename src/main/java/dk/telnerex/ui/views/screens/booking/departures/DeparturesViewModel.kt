/*
 * Backs the departures screen by passing route, direction, date and selection changes straight to
 * the route, departure, edit and return managers, and by exposing their state flows unchanged.
 * Because of this, the screen reads and writes the same shared booking state as the other booking
 * steps. Expiry handling comes from the delegated ExpirableCheckoutHandler, which is built with
 * the same managers. The only state this class holds of its own is the last handled outbound
 * trigger. Work that runs in viewModelScope (flipping the direction, the cargo fallback and
 * snackbars) stops when the view model is cleared.
 */
package dk.telnerex.ui.views.screens.booking.departures

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.managers.checkout.ICheckoutNavigator
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.IReturnManager
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import dk.telnerex.ui.views.screens.booking.shared.expiration.ExpirableCheckoutHandler
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

/**
 * The route selection and the departures of both directions. Out of the checkout, departures that
 * have left are reloaded without asking.
 */
@HiltViewModel
class DeparturesViewModel @Inject constructor(
    private val routeManager: IRouteManager,
    private val departureManager: IDepartureManager,
    private val editManager: IEditManager,
    private val returnManager: IReturnManager,
    private val checkoutNavigator: ICheckoutNavigator,
    private val snackbarService: ISnackbarService,
    paymentManager: IPaymentManager,
    analyticsTracker: IAnalyticsTracker,
) : ViewModel(), IExpirableCheckout by ExpirableCheckoutHandler(
    routeManager, departureManager, editManager, returnManager, paymentManager, inCheckoutFlow = false, analyticsTracker = analyticsTracker
) {
    /**
     * These fields hold the managers' own flow objects, so a change made through any manager shows
     * up here and for anything else that reads them.
     */
    val routeState = routeManager.routeState
    val sharedSelectedState = routeManager.sharedSelectedState
    val outboundSelectedState = routeManager.outboundSelectedState
    val returnSelectedState = routeManager.returnSelectedState
    val bookingTypeState = routeManager.bookingTypeState
    val activeDirectionState = routeManager.activeDirectionState
    val editState = editManager.editState
    val returnState = returnManager.returnState
    /**
     * Stays null until the first outbound pick. Only the latest trigger is remembered.
     */
    private var handledOutboundTrigger: String? = null

    fun departureState(direction: DepartureDirection) = departureManager.departureState(direction)

    fun updateBookingType(bookingType: BookingType) {
        routeManager.setBookingType(bookingType)
        // A single trip has no return leg, so choosing Single moves the active direction back to
        // Outbound. Choosing TwoWay leaves the active direction as it was.
        if (bookingType == BookingType.Single) routeManager.setActiveDirection(DepartureDirection.Outbound)
    }

    fun flipDirection() {
        // Launched in viewModelScope, so this call returns at once and the flip is dropped if the
        // view model is cleared first.
        viewModelScope.launch { routeManager.flipDirection() }
    }

    fun updateDepartureDirection(direction: DepartureDirection) = routeManager.setActiveDirection(direction)

    fun removeSelectedTrailer() = routeManager.setTrailer(null)

    fun removeAllSelectedTransportProducts() = routeManager.setTransportProducts(emptyList())

    fun dateSelected(date: LocalDate) = routeManager.setStartDate(date)

    /**
     * This and loadMoreDepartures act on the direction that is active at the moment of the call.
     * reloadDepartures takes its direction explicitly instead.
     */
    fun updateShownHeaderDate(date: LocalDate) = departureManager.updateShownHeaderDate(date, activeDirectionState.value)

    fun loadMoreDepartures() = departureManager.loadMoreDepartures(activeDirectionState.value)

    fun reloadDepartures(direction: DepartureDirection) = departureManager.reloadDepartures(direction)

    fun onTripTypeDisabledClick() {
        viewModelScope.launch {
            snackbarService.publishEvent(SnackbarEvent.Information(SnackbarText.ResourceText(R.string.departures_tripTypeDisabled)))
        }
    }

    /**
     * The outbound departure of a two-way trip was picked: the return departures come next. Each
     * trigger counts once, also when the screen is shown again.
     */
    fun outboundDepartureAdded(trigger: String) {
        // Trigger "a" switches to Return, and a second "a" does nothing. Because only one trigger
        // is kept, the sequence "a", "b", "a" switches three times.
        if (trigger == handledOutboundTrigger) return
        handledOutboundTrigger = trigger
        routeManager.setActiveDirection(DepartureDirection.Return)
    }

    /**
     * A freight transportation needs its cargo: without it, the first other transportation is
     * taken instead.
     */
    fun cargoFlowCancelled() {
        viewModelScope.launch {
            // The check runs inside the coroutine, so it sees the selection as it is when the
            // coroutine runs.
            if (!needsCargo()) return@launch
            // If every transportation is freight-capable, nothing is replaced and the cargo is
            // still missing.
            routeManager.getTransportations().firstOrNull { !it.isFreightPossible }?.let { routeManager.setTransportation(it) }
        }
    }

    fun needsCargo(): Boolean {
        // Without a shared selection, or when the selected transportation isn't freight-capable,
        // no cargo is needed.
        val shared = sharedSelectedState.value ?: return false
        // && binds tighter than ||, so a Single trip never asks for return cargo. Example: TwoWay
        // with outbound cargo set and return cargo null gives true.
        return shared.selectedTransportation?.isFreightPossible == true && (shared.outboundCargoInfo == null ||
            bookingTypeState.value == BookingType.TwoWay && shared.returnCargoInfo == null)
    }

    /**
     * Starts the checkout of the picked departures and hands on the route of its first step.
     */
    fun proceed(onAddToBasket: (String) -> Unit) {
        // When startCheckout returns null, onAddToBasket isn't called and the screen stays where
        // it is.
        checkoutNavigator.startCheckout()?.let(onAddToBasket)
    }

    fun stopAddingReturnFromBookingSummary() = returnManager.stopAddingReturnFromBookingSummary()

    fun stopEdit() = editManager.stopEdit()
}
