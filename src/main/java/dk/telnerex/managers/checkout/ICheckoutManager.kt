package dk.telnerex.managers.checkout

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.booking.DepartureDirection
import kotlinx.coroutines.flow.StateFlow

/**
 * The booking being made (or changed) from the selected departures: its passengers, products,
 * contact details and payment method, and its price.
 */
interface ICheckoutManager {
    val checkoutState: StateFlow<CheckoutManager.CheckoutState?>

    fun directionState(direction: DepartureDirection): StateFlow<CheckoutManager.CheckoutDirectionState?>

    /**
     * Builds the checkout from the selected route and departures, keeping what was chosen for a
     * departure that stays selected. False when no outbound departure is selected.
     */
    fun startCheckout(): Boolean

    fun update(transform: (CheckoutManager.CheckoutState) -> CheckoutManager.CheckoutState)

    fun updateDirection(
        direction: DepartureDirection,
        transform: (CheckoutManager.CheckoutDirectionState) -> CheckoutManager.CheckoutDirectionState
    )

    /**
     * Takes the chosen addons and food; a state loaded for the other direction is ignored.
     */
    fun updateAddons(state: AddonHelper.AddonState, direction: DepartureDirection)

    fun updateSummaryAddons(state: SummaryAddonHelper.SummaryAddonState)

    /**
     * Creates the booking (or changes the booking being edited) on the backend and opens its
     * payment through the payment manager.
     */
    suspend fun completeBooking(): ManagerResult<BookingCompleted>

    fun reset()
}
