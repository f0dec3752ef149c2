/*
 * Builds the receipt's state once from snapshots of the payment, checkout and user managers: the
 * booking id, the e-mail, whether a user is logged in and the checkout's total price. When a
 * checkout exists it fetches the booking from the tickets manager and, on success, replaces the
 * e-mail with the booking's customer e-mail. The fetch uses the reservation number, phone number
 * and site.
 */
package dk.telnerex.ui.views.screens.booking.receipt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.onSuccess
import dk.telnerex.managers.checkout.ICheckoutManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.managers.user.AuthenticationType
import dk.telnerex.managers.user.IUserManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The paid booking as the backend holds it, with the amount that the checkout paid (both legs, or a change's price).
 */
@HiltViewModel
class ReceiptViewModel @Inject constructor(
    paymentManager: IPaymentManager,
    checkoutManager: ICheckoutManager,
    ticketsManager: TicketsManager,
    userManager: IUserManager,
) : ViewModel() {
    data class ViewState(
        val reservationNumber: String,
        val email: String,
        val isLoggedIn: Boolean,
        val totalPrice: PriceTotal? = null,
    )

    /**
     * Read once at construction; later checkout changes do not reach this ViewModel.
     */
    private val checkoutState = checkoutManager.checkoutState.value
    /**
     * The booking id serves as the reservation number and becomes an empty string when there is no
     * completed booking. Any authentication type other than None counts as logged in.
     */
    private val _viewState = MutableStateFlow(
        ViewState(
            paymentManager.paymentState.value.bookingCompleted?.bookingId.orEmpty(),
            checkoutState?.personalInfo?.email.orEmpty(),
            userManager.userState.value.authenticationType != AuthenticationType.None,
            checkoutState?.priceDetails?.totalPrice,
        )
    )
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Without a checkout no fetch is made, and the e-mail stays an empty string.
     */
    init {
        checkoutState?.let { checkout ->
            viewModelScope.launch {
                // The lookup needs the national part of the checkout's phone number and the site.
                // On failure the checkout's e-mail stays on screen.
                ticketsManager.getBooking(_viewState.value.reservationNumber, checkout.personalInfo.phoneNumber.nationalNumber, checkout.site)
                    .onSuccess { booking -> _viewState.update { it.copy(email = booking.customerInfo.email) } }
            }
        }
    }
}
