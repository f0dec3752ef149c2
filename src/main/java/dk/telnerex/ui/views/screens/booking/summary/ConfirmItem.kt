/*
 * Adds the confirmation block of the booking summary as one lazy list item, handing ConfirmSection
 * the site info, total price, consent flags, transport details and the departures of both
 * directions. The terms flag lives in the caller's MutableState, which this class both reads and
 * writes, so the caller owns it. Every other action is forwarded unchanged as a callback.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * LazyListScope item that renders the confirm section.
 */
internal class ConfirmItem(
    private val validator: IFormValidator,
    private val state: BookingSummaryViewModel.ViewState,
    private val termsAccepted: MutableState<Boolean>,
    private val checkoutState: CheckoutManager.CheckoutState,
    private val outboundCheckoutState: CheckoutManager.CheckoutDirectionState,
    private val returnCheckoutState: CheckoutManager.CheckoutDirectionState?,
    private val toggleNewsletterSignup: () -> Unit,
    private val toggleAcceptMarketing: () -> Unit,
    private val onEarlyCheckInChange: (Boolean) -> Unit,
    private val proceed: () -> Unit
) {
    fun LazyListScope.render() {
        item {
            // Because && short-circuits, isFormValid() is collected only while the terms are
            // accepted. A missing return direction reaches the section as a null departure. The
            // terms setter is remembered per state object, so recompositions reuse the same lambda
            // until a different MutableState is passed.
            ConfirmSection(
                validator,
                state.siteInfo,
                // Enabled only when the terms are accepted and the form is valid
                termsAccepted.value && validator.isFormValid()
                    .collectAsState().value,
                checkoutState.priceDetails.totalPrice,
                checkoutState.signedUpForNewsletter,
                checkoutState.acceptedMarketing,
                termsAccepted.value,
                checkoutState.isEarlyCheckInPossible,
                checkoutState.makeEarlyCheckIn,
                checkoutState.transportation,
                checkoutState.selectedVehicle,
                outboundCheckoutState.departure,
                returnCheckoutState?.departure,
                toggleNewsletterSignup,
                toggleAcceptMarketing,
                remember(termsAccepted) { { accepted: Boolean -> termsAccepted.value = accepted } },
                onEarlyCheckInChange,
                proceed
            )
        }
    }
}
