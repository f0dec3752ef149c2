/*
 * Loads one departure and its preselected ticket when created, using the departure id and
 * direction from saved state. It also copies the current booking type and site from the route
 * manager into a single ViewState flow. proceed needs that state: it records the chosen ticket and
 * tells the departure manager. It then sends analytics in a coroutine, starts checkout and passes
 * the booking id and an alert flag to the caller's callback.
 */
package dk.telnerex.ui.views.screens.booking.ticketType

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.core.analytics.AnalyticsEvent
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.extensions.forceGet
import dk.telnerex.extensions.toAnalyticsAmount
import dk.telnerex.managers.checkout.ICheckoutNavigator
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.DepartureTicket
import dk.telnerex.model.config.Site
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TicketTypeTelnerexViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val departureManager: IDepartureManager,
    private val routeManager: IRouteManager,
    private val checkoutNavigator: ICheckoutNavigator,
    private val editManager: IEditManager,
    private val analyticsTracker: IAnalyticsTracker
) : ViewModel() {
    /**
     * Every field starts as null. It stays that way if the departure lookup in init finds nothing,
     * and then proceed returns at once.
     */
    private val _viewState = MutableStateFlow(ViewState())
    val viewState = _viewState

    data class ViewState(
        val departure: Departure? = null,
        val selectedTicket: DepartureTicket? = null,
        val departureDirection: DepartureDirection? = null,
        val bookingType: BookingType? = null,
        val site: Site? = null
    )

    init {
        val departureId = savedStateHandle.forceGet<String>("id")
        val departureDirection = DepartureDirection(savedStateHandle.forceGet("direction"))
        /**
         * Booking type and site are read only once here, so later changes in the route manager do
         * not reach the view state.
         */
        val bookingType = routeManager.bookingTypeState.value
        val site = routeManager.sharedSelectedState.value?.site

        /**
         * A non-null result is split into the departure and its ticket. All five fields are filled
         * in one update.
         */
        departureManager.getDeparture(departureId, departureDirection)?.let { (departure, ticket) ->
            _viewState.update {
                it.copy(
                    departure = departure,
                    selectedTicket = ticket,
                    departureDirection = departureDirection,
                    bookingType = bookingType,
                    site = site
                )
            }
        }
    }

    fun proceed(ticket: DepartureTicket, proceed: (String, Boolean) -> Unit) {
        // If any of these three is missing, proceed returns without selecting a ticket, tracking
        // or starting checkout.
        val departure = _viewState.value.departure ?: return
        val departureDirection = _viewState.value.departureDirection ?: return
        val bookingType = _viewState.value.bookingType ?: return

        _viewState.update {
            it.copy(selectedTicket = ticket)
        }

        // The departure manager hears about the ticket before checkout starts.
        departureManager.departureTicketSelected(departure, ticket, departureDirection)

        // True only for a TwoWay booking on the Outbound leg. A TwoWay booking in any other
        // direction gives false.
        val isEditable =
            bookingType == BookingType.TwoWay && departureDirection == DepartureDirection.Outbound
        val showAlertIfNeeded = (editManager.editState.value.isEditing || isEditable)

        // This coroutine is not awaited, so the callback below can run before tracking finishes.
        // Each early return@launch skips all later tracking, including the ticket-type event.
        viewModelScope.launch {
            val transportation = routeManager.sharedSelectedState.value?.selectedTransportation
                ?: return@launch
            analyticsTracker.trackAddDeparture(
                departure = departure,
                departureTicket = ticket,
                transportation = transportation,
                passengerInfo = routeManager.activeSelectedState.value?.passengerInfo
                    ?: return@launch,
                trailer = routeManager.activeSelectedState.value?.selectedTrailer,
                isEditing = editManager.editState.value.isEditing,
                direction = departureDirection,
                site = routeManager.sharedSelectedState.value?.site ?: return@launch
            )
            analyticsTracker.trackEvent(
                AnalyticsEvent.SelectTicketTypeEvent(
                    ticket = ticket,
                    departure = departure,
                    transportation = transportation,
                    bookingType = bookingType,
                    isEditing = editManager.editState.value.isEditing,
                    isCheapestTicket = ticket == viewState.value.departure?.tickets?.minByOrNull { it.price.toAnalyticsAmount() }
                )
            )
        }

        // A null booking id stops here, after the ticket was already selected and tracking was
        // launched.
        val bookingId = checkoutNavigator.startCheckout() ?: return
        proceed(bookingId, showAlertIfNeeded)
    }

}
