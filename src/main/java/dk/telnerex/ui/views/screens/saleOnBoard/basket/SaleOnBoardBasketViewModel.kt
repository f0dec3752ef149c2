/*
 * Holds the basket screen's state. Everything about the order lives in
 * SaleOnBoardCheckoutManager's state, and this model only adds local flags for time-slot loading,
 * the pickup category, checkout progress and the last error. viewState combines the two, so every
 * manager update reaches the screen. Edits are forwarded to the manager, contact edits as copies
 * of its current contact info. Creation loads the time slots and, with the default
 * as-early-as-possible choice, selects the earliest free one; startCheckout validates the form
 * before creating the order.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import dk.telnerex.model.booking.SaleOnBoardContactInfo
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.saleOnBoard.NotificationType
import dk.telnerex.model.saleOnBoard.SaleOnBoardTimeSlot
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyNameValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PhoneNumberInputValidator
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The basket: line items, cross-sale, pickup time (as soon as possible, or a chosen later time),
 * contact details and order updates; checkout creates the order and opens its payment.
 */
@HiltViewModel
class SaleOnBoardBasketViewModel @Inject constructor(
    private val checkoutManager: SaleOnBoardCheckoutManager,
) : ViewModel() {
    data class ViewState(
        val checkoutState: SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState = SaleOnBoardCheckoutManager.SaleOnBoardCheckoutState(),
        val isLoadingTimeSlots: Boolean = false,
        val timeSlotAsEarlyAsPossible: Boolean = true,
        val isStartingCheckout: Boolean = false,
        val errorMessage: String? = null,
    ) {
        val timeSlots: List<SaleOnBoardTimeSlot> get() = checkoutState.timeSlots
        /**
         * Both parts are needed: with three items but no selected slot, the button stays disabled.
         */
        val canCheckout: Boolean get() = checkoutState.basketLineItems.isNotEmpty() && checkoutState.selectedTimeSlot != null
    }

    /**
     * Flags that belong to this screen only and are kept out of the manager's state.
     */
    private data class LocalState(
        val isLoadingTimeSlots: Boolean = false,
        val timeSlotAsEarlyAsPossible: Boolean = true,
        val isStartingCheckout: Boolean = false,
        val errorMessage: String? = null,
    )

    private val local = MutableStateFlow(LocalState())

    val viewState: StateFlow<ViewState> =
        combine(checkoutManager.state, local) { checkout, l ->
            ViewState(checkout, l.isLoadingTimeSlots, l.timeSlotAsEarlyAsPossible, l.isStartingCheckout, l.errorMessage)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(checkoutManager.state.value))

    val validator: IFormValidator = FormValidator(
        mapOf(
            SaleOnBoardBasketFormField.Name to NonEmptyNameValidator,
            SaleOnBoardBasketFormField.Email to EmailInputValidator,
            SaleOnBoardBasketFormField.CountryCode to PhoneNumberInputValidator.CountryCode,
            SaleOnBoardBasketFormField.NationalNumber to PhoneNumberInputValidator.NationalNumber,
        ),
        viewModelScope,
    )

    init {
        local.update { it.copy(isLoadingTimeSlots = true) }
        viewModelScope.launch {
            checkoutManager.loadTimeSlots()
            local.update { it.copy(isLoadingTimeSlots = false) }
            // The choice is checked after loading, so a switch to a later time made while slots
            // were loading is not overridden.
            if (local.value.timeSlotAsEarlyAsPossible) selectEarliestTimeSlot()
        }
    }

    /**
     * true: as soon as possible, the earliest time slot not fully booked; false: a later time the
     * user picks.
     */
    fun onPickupTimeCategorySelection(asEarlyAsPossible: Boolean) {
        local.update { it.copy(timeSlotAsEarlyAsPossible = asEarlyAsPossible) }
        // Choosing a later time leaves the current slot as it is until the user picks one.
        if (asEarlyAsPossible) selectEarliestTimeSlot()
    }

    fun onTimeSlotSelected(timeSlot: SaleOnBoardTimeSlot) {
        // Fully booked slots are ignored, so the selection stays as it was.
        if (!timeSlot.fullyBooked) checkoutManager.selectTimeSlot(timeSlot)
    }

    /**
     * Picks the first slot in list order that is not fully booked: with A booked and B and C free,
     * B is chosen. Null is passed when no slot is free.
     */
    private fun selectEarliestTimeSlot() = checkoutManager.selectTimeSlot(checkoutManager.state.value.timeSlots.firstOrNull { !it.fullyBooked })

    fun removeLineItem(lineItemId: String) = checkoutManager.removeLineItem(lineItemId)

    fun onNameChange(name: String) = updateContactInfo { it.copy(name = name) }

    fun onEmailChange(email: String) = updateContactInfo { it.copy(email = email) }

    fun onPhoneNumberChange(phoneNumber: PhoneNumber) = updateContactInfo { it.copy(phoneNumber = phoneNumber) }

    fun updatePhoneNumberCode(code: String) = updateContactInfo { it.copy(phoneNumber = it.phoneNumber.copy(countryCode = code)) }

    fun onNotificationTypeChange(notificationType: NotificationType) = checkoutManager.setNotificationType(notificationType)

    private fun updateContactInfo(change: (SaleOnBoardContactInfo) -> SaleOnBoardContactInfo) =
        checkoutManager.updateContactInfo(change(checkoutManager.state.value.contactInfo))

    /**
     * Checks the contact details, then creates the order and its payment; onStarted opens the
     * payment.
     */
    fun startCheckout(onStarted: () -> Unit) {
        val contactInfo = checkoutManager.state.value.contactInfo
        validator.validate(SaleOnBoardBasketFormField.Name, contactInfo.name)
        validator.validate(SaleOnBoardBasketFormField.Email, contactInfo.email)
        // Plus signs are stripped before validating, so "+1" is checked as "1".
        validator.validate(SaleOnBoardBasketFormField.CountryCode, contactInfo.phoneNumber.countryCode.replace("+", ""))
        validator.validate(SaleOnBoardBasketFormField.NationalNumber, contactInfo.phoneNumber.nationalNumber)
        validator.submitAllFields()
        // Returns before any request when a field is invalid, checkout is not allowed, or a
        // checkout is already running, so repeated taps create only one order.
        if (!validator.isFormValid().value || !viewState.value.canCheckout || local.value.isStartingCheckout) return
        local.update { it.copy(isStartingCheckout = true, errorMessage = null) }
        viewModelScope.launch {
            val result = checkoutManager.createOrder(PaymentType.Card, null)
            // Only a text error is shown; any other error leaves errorMessage null, since the
            // previous message was cleared at the start.
            local.update { it.copy(isStartingCheckout = false, errorMessage = (result as? ManagerResult.Error.ErrorString)?.message) }
            if (result is ManagerResult.Success) onStarted()
        }
    }
}
