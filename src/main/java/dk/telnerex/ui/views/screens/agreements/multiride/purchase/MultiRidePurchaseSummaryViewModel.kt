/*
 * Backs the multi-ride summary screen. It loads the checkout summary once on creation, rewrites
 * the personal info in the shared checkout manager on each edit, and starts payment. Every edit
 * copies the current personal info from the manager's state, so a change to one field keeps the
 * others.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.extensions.onSuccess
import dk.telnerex.managers.agreement.multiride.purchase.IMultiRideCardCheckoutManager
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MultiRidePurchaseSummaryViewModel @Inject constructor(
    private val checkoutManager: IMultiRideCardCheckoutManager,
    private val snackbarService: ISnackbarService
) : ViewModel() {
    val checkoutState: StateFlow<IMultiRideCardCheckoutManager.CheckoutState> = checkoutManager.checkoutState
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    init {
        viewModelScope.launch {
            checkoutManager.loadSummary().handlePotentialError(snackbarService)
            // Cleared after the load result has passed through handlePotentialError, with no check
            // for success.
            _isLoading.value = false
        }
    }

    private val personalInfo get() = checkoutState.value.personalInfo

    fun onEmailChanged(email: String) = checkoutManager.updatePersonalInfo(personalInfo.copy(email = email))

    fun onPhoneNumberChanged(phoneNumber: PhoneNumber) = checkoutManager.updatePersonalInfo(personalInfo.copy(phoneNumber = phoneNumber))

    /**
     * Keeps the national number typed so far and replaces only the country code.
     */
    fun updatePhoneNumberCode(code: String) = onPhoneNumberChanged(PhoneNumber.asValidPhoneNumber(code, personalInfo.phoneNumber.nationalNumber))

    fun proceed(navigateToPayment: (PaymentOrigin) -> Unit) {
        viewModelScope.launch {
            // Payment is started with two null arguments; navigation happens only through
            // onSuccess, and the origin is read after pay returns.
            checkoutManager.pay(null, null).handlePotentialError(snackbarService).onSuccess { navigateToPayment(checkoutState.value.origin) }
        }
    }
}
