/*
 * Exposes to CheckoutDetailsScreen the checkout manager's overall state flow and its outbound and
 * return direction flows. It also reads the section to focus on from the navigation arguments. The
 * flows are handed over as they are; the screen collects them.
 */
package dk.telnerex.ui.views.screens.booking.shared

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGet
import dk.telnerex.managers.checkout.ICheckoutManager
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import javax.inject.Inject

/**
 * The checkout so far, per direction, with the step the details were opened from.
 */
@HiltViewModel
class CheckoutDetailsViewModel @Inject constructor(
    checkoutManager: ICheckoutManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Enum valueOf throws IllegalArgumentException when the argument is not exactly one of
     * TicketSection's names.
     */
    val section = TicketSection.valueOf(savedStateHandle.forceGet("section"))
    val checkoutState = checkoutManager.checkoutState
    /**
     * Both directions are always requested; the screen treats a null return state as a one-way
     * trip.
     */
    val outboundState = checkoutManager.directionState(DepartureDirection.Outbound)
    val returnState = checkoutManager.directionState(DepartureDirection.Return)
}
