/*
 * Wraps the payment manager's PaymentState in a ViewState that derives the page URL and whether
 * back navigation is allowed. A background loop asks the manager to check the payment every two
 * seconds while the status is AwaitingPayment or Failed. The loop stops once the status is
 * Completed. Checkout expiry is handled by the delegated ExpirableCheckoutHandler built from the
 * injected managers.
 */
package dk.telnerex.ui.views.screens.booking.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.IReturnManager
import dk.telnerex.managers.checkout.PaymentManager.PaymentState
import dk.telnerex.managers.checkout.PaymentManager.PaymentStatus
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.ui.views.screens.booking.shared.expiration.ExpirableCheckoutHandler
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The payment window of the payment being made; the payment is asked for until it is paid.
 */
@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val paymentManager: IPaymentManager,
    routeManager: IRouteManager,
    departureManager: IDepartureManager,
    editManager: IEditManager,
    returnManager: IReturnManager,
    analyticsTracker: IAnalyticsTracker,
) : ViewModel(), IExpirableCheckout by ExpirableCheckoutHandler(
    routeManager, departureManager, editManager, returnManager, paymentManager, analyticsTracker = analyticsTracker
) {
    /**
     * Derived once per PaymentState. For example, an empty URL string becomes a null url, so the
     * screen shows no WebView.
     */
    data class ViewState(val value: PaymentState) {
        val url: String? = value.bookingCompleted?.url?.takeIf { it.isNotEmpty() }
        /**
         * Back is allowed only while waiting for payment or after a failure; ProcessingOrder and
         * Completed block it.
         */
        val isBackNavigationAllowed: Boolean = value.status == PaymentStatus.AwaitingPayment || value.status == PaymentStatus.Failed
    }

    /**
     * Eager sharing keeps the flow collecting for the ViewModel's whole life, and the initial
     * value wraps the current state so the first read is not a placeholder.
     */
    val viewState: StateFlow<ViewState> =
        paymentManager.paymentState.map(::ViewState).stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(paymentManager.paymentState.value))

    init {
        // Runs on the IO dispatcher in viewModelScope, so it ends when the ViewModel is cleared if
        // Completed is never reached.
        viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // The delay comes first, so the first check happens two seconds after creation.
                delay(POLL_INTERVAL)
                when (paymentManager.paymentState.value.status) {
                    // A Failed payment is still polled, so a retry in the page can still be picked
                    // up.
                    PaymentStatus.AwaitingPayment, PaymentStatus.Failed -> paymentManager.checkPaymentCompleted()
                    // break leaves the while loop and ends the coroutine; the screen's own effect
                    // handles navigation.
                    PaymentStatus.Completed -> break
                    else -> Unit
                }
            }
        }
    }

    private companion object {
        val POLL_INTERVAL = 2.seconds
    }
}
