package dk.telnerex.managers.checkout

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.payment.PaymentType
import kotlinx.coroutines.flow.StateFlow

/**
 * Addons and food added to a booked ticket (from its details or during early check-in), the price
 * difference and its payment.
 */
interface ISimpleChangeCheckoutManager {
    val simpleChangeCheckoutState: StateFlow<SimpleChangeCheckoutManager.SimpleChangeCheckoutState>

    fun start(booking: Booking, earlyCheckIn: Boolean)

    /**
     * Takes the offered addons and food with their chosen quantities from the addon helper's state.
     */
    fun updateProducts(state: AddonHelper.AddonState)

    fun paymentMethodSelected(paymentType: PaymentType, creditCard: CreditCard?)

    /**
     * Changes the booking on the backend and opens the payment of the difference.
     */
    suspend fun completeChange(): ManagerResult<BookingCompleted>

    fun reset()
}
