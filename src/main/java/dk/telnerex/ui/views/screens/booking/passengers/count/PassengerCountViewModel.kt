/*
 * Sets adult counts per direction in the checkout manager. While the same-return flag is on, which
 * it is at start, an outbound change is written to every direction. Turning the flag on copies the
 * current outbound count to the return. proceed always navigates from the Passenger section as
 * Outbound.
 */
package dk.telnerex.ui.views.screens.booking.passengers.count

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.managers.checkout.ICheckoutManager
import dk.telnerex.managers.checkout.ICheckoutNavigator
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.IReturnManager
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.ui.views.screens.booking.shared.expiration.ExpirableCheckoutHandler
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The number of adults per direction, the same on the return trip unless the user says otherwise.
 */
@HiltViewModel
class PassengerCountViewModel @Inject constructor(
    private val checkoutManager: ICheckoutManager,
    private val checkoutNavigator: ICheckoutNavigator,
    editManager: IEditManager,
    routeManager: IRouteManager,
    departureManager: IDepartureManager,
    returnManager: IReturnManager,
    paymentManager: IPaymentManager,
    analyticsTracker: IAnalyticsTracker,
) : ViewModel(), IExpirableCheckout by ExpirableCheckoutHandler(
    routeManager, departureManager, editManager, returnManager, paymentManager, analyticsTracker = analyticsTracker
) {
    val checkoutState: StateFlow<CheckoutManager.CheckoutState?> = checkoutManager.checkoutState
    val outboundState = checkoutManager.directionState(DepartureDirection.Outbound)
    val returnState = checkoutManager.directionState(DepartureDirection.Return)
    /**
     * Starts true and is not read from the checkout, so every new instance links the directions
     * again.
     */
    private val _sameReturnPassengersAsOutbound = MutableStateFlow(true)
    val sameReturnPassengersAsOutbound: StateFlow<Boolean> = _sameReturnPassengersAsOutbound

    fun changeSameReturnPassengersAsOutbound(same: Boolean) {
        _sameReturnPassengersAsOutbound.value = same
        // Re-sending the outbound count writes it to all directions, so outbound 3 and return 1
        // both become 3. Turning the flag off leaves both counts as they are.
        if (same) outboundState.value?.let { onCountChanged(it.passengerInfo.adultCount, DepartureDirection.Outbound) }
    }

    fun onCountChanged(count: Int, direction: DepartureDirection) {
        // A return change, or any change while the directions are unlinked, touches only its own
        // direction.
        val directions = if (direction == DepartureDirection.Outbound && _sameReturnPassengersAsOutbound.value) DepartureDirection.entries else listOf(direction)
        // Only adultCount is replaced; the rest of passengerInfo is kept.
        directions.forEach { d -> checkoutManager.updateDirection(d) { it.copy(passengerInfo = it.passengerInfo.copy(adultCount = count)) } }
    }

    fun proceed(showRoute: (String) -> Unit) {
        val bookingType = checkoutState.value?.bookingType ?: return
        // Uses Outbound whichever count was changed.
        checkoutNavigator.nextStep(TicketSection.Passenger, bookingType, DepartureDirection.Outbound)?.let(showRoute)
    }
}
