package dk.telnerex.managers.checkout

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.shared.PriceWithCurrency
import kotlinx.coroutines.flow.StateFlow

/**
 * One payment at a time: the order is paid in the payment window at bookingCompleted.url, then
 * processOrder finishes the order and reports back through the two post-payment setters.
 */
interface IPaymentManager {
    val paymentState: StateFlow<PaymentManager.PaymentState>

    /**
     * Opens a payment of amount for a booking; with nothing to pay, the order is processed at once
     * and the result is Completed.
     */
    suspend fun pay(
        origin: PaymentOrigin,
        site: Site,
        reservationNumber: String,
        amount: PriceWithCurrency,
        paymentType: PaymentType?,
        creditCard: CreditCard?,
        processOrder: suspend () -> Unit
    ): ManagerResult<BookingCompleted>

    /**
     * For an order whose payment window was opened elsewhere (sale on board).
     */
    fun startPayment(origin: PaymentOrigin, bookingCompleted: BookingCompleted, processOrder: suspend () -> Unit)

    /**
     * Asks once whether the payment is paid: if so, processes the order; if not, the status is Failed.
     */
    suspend fun checkPaymentCompleted(): ManagerResult<Unit>

    fun setPaymentCompletedAfterOrderProcessingPostPayment()

    fun setPaymentFailedAfterOrderProcessingPostPayment()

    fun reset()
}
