package dk.telnerex.managers.checkout

import dk.telnerex.model.shared.PriceWithCurrency

/**
 * The checkout's total. For a change of a booking, the total is the price of the change and
 * changeFee is the fee inside it.
 */
data class PriceDetails(
    val totalPrice: PriceTotal,
    val isEditing: Boolean,
    val changeFee: PriceWithCurrency?,
    val isRefund: Boolean = false,
    val refundFee: PriceWithCurrency? = null,
)
