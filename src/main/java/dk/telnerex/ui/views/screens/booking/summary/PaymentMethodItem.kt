/*
 * Adds the payment-method block as one lazy list item. The available payment types and saved cards
 * come from the view state, and the current selection comes from the checkout state. A choice is
 * reported through paymentMethodSelected as a payment type plus a card that may be null.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.lazy.LazyListScope

import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.payment.PaymentType

/**
 * LazyListScope item that renders the payment method section.
 */
internal class PaymentMethodItem(
    private val state: BookingSummaryViewModel.ViewState,
    private val checkoutState: CheckoutManager.CheckoutState,
    private val paymentMethodSelected: (PaymentType, CreditCard?) -> Unit
) {
    fun LazyListScope.render() {
        item {
            PaymentMethodSectionView(
                state.paymentTypes, state.savedCreditCards, checkoutState.selectedPaymentType,
                checkoutState.selectedCreditCard, paymentMethodSelected
            )
        }
    }
}
