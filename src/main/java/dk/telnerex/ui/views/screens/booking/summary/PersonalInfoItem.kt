/*
 * Adds the personal-info block as one lazy list item. It combines the personal info from the
 * checkout state with the edit-mode flag from the view state. Each field change, the edit start
 * and the phone-code selector are passed through as separate callbacks.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.lazy.LazyListScope

import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * LazyListScope item that renders the personal info section.
 */
internal class PersonalInfoItem(
    private val state: BookingSummaryViewModel.ViewState,
    private val checkoutState: CheckoutManager.CheckoutState,
    private val validator: IFormValidator,
    private val onPhoneNumberChange: (PhoneNumber) -> Unit,
    private val onEmailChange: (String) -> Unit,
    private val onPostalCodeChange: (String) -> Unit,
    private val startPersonalInfoEdit: () -> Unit,
    private val showPhoneNumberCodeSelector: () -> Unit
) {
    fun LazyListScope.render() {
        item {
            // Read inside the item content from the ViewState given at construction, so the
            // section reflects that instance's flag rather than any later state.
            val isInEditMode = state.personalInfoIsInEditMode
            PersonalInfoSection(
                checkoutState.personalInfo, validator,
                onPhoneNumberChange, onEmailChange, onPostalCodeChange,
                startPersonalInfoEdit, showPhoneNumberCodeSelector, isInEditMode
            )
        }
    }
}
