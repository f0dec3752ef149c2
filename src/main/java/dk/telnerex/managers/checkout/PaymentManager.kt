/*
 * Runs one payment at a time. pay either completes a non-positive amount at once or fetches a
 * payment window URL, and both paths store the caller's processOrder callback through
 * startPayment. checkPaymentCompleted asks the service once and either marks the payment Failed or
 * runs the stored callback. The status moves from None to AwaitingPayment, then ProcessingOrder,
 * then Completed or Failed, and the callback itself is expected to set Completed.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.booking.BookingProcessingResult
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.payment.IPaymentService
import dk.telnerex.services.payment.requestParameters.PaymentProductTypeDTO
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Singleton
class PaymentManager @Inject constructor(private val paymentService: IPaymentService) : IPaymentManager {
    enum class PaymentStatus { None, AwaitingPayment, ProcessingOrder, Completed, Failed }

    data class PaymentState(
        val origin: PaymentOrigin? = null,
        val bookingCompleted: BookingCompleted? = null,
        val status: PaymentStatus = PaymentStatus.None,
    )

    private val _paymentState = MutableStateFlow(PaymentState())
    override val paymentState: StateFlow<PaymentState> = _paymentState
    /**
     * Kept from the latest startPayment, because checkPaymentCompleted runs later from the payment
     * screen. reset clears it.
     */
    private var processOrder: (suspend () -> Unit)? = null

    override suspend fun pay(
        origin: PaymentOrigin,
        site: Site,
        reservationNumber: String,
        amount: PriceWithCurrency,
        paymentType: PaymentType?,
        creditCard: CreditCard?,
        processOrder: suspend () -> Unit
    ): ManagerResult<BookingCompleted> {
        // A zero or negative amount opens no window: the result carries an empty URL and
        // Completed, and the order is processed before returning.
        if (amount.value <= 0) {
            val completed = BookingCompleted(reservationNumber, "", BookingProcessingResult.Completed)
            startPayment(origin, completed, processOrder)
            processPaidOrder()
            return ManagerResult.Success(completed)
        }
        // Only the two multi-ride card origins are paid as MultiRide; every other origin is a
        // ticket.
        val productType = when (origin) {
            PaymentOrigin.MultiRideCardFromAgreements, PaymentOrigin.MultiRideCardFromDetails -> PaymentProductTypeDTO.MultiRide
            else -> PaymentProductTypeDTO.Ticket
        }
        // A chosen card's token is passed, and the payment type defaults to Card. On a service
        // error nothing is stored and the state stays as it was.
        return paymentService.getPaymentWindowUrl(
            site, reservationNumber, amount, creditCard?.creditCardToken, paymentType ?: PaymentType.Card, productType
        ).mapOnSuccess {
            BookingCompleted(reservationNumber, it.url, BookingProcessingResult.Pay).also { completed ->
                startPayment(origin, completed, processOrder)
            }
        }.toManagerResult()
    }

    override fun startPayment(origin: PaymentOrigin, bookingCompleted: BookingCompleted, processOrder: suspend () -> Unit) {
        this.processOrder = processOrder
        _paymentState.value = PaymentState(origin, bookingCompleted, PaymentStatus.AwaitingPayment)
    }

    override suspend fun checkPaymentCompleted(): ManagerResult<Unit> {
        // With no payment started there is no booking id to check.
        val bookingId = paymentState.value.bookingCompleted?.bookingId ?: return ManagerResult.Error.ErrorString(null)
        // Asked once: the payment screen asks again every 2 s, so the service must not wait here.
        return when (val result = paymentService.isPaymentCompleted(bookingId, true)) {
            is ApiResult.Error -> {
                // A service error is also recorded as Failed before it is returned.
                setPaymentFailedAfterOrderProcessingPostPayment()
                result.toManagerResult()
            }
            is ApiResult.Success -> if (result.data.isPending) {
                setPaymentFailedAfterOrderProcessingPostPayment()
                ManagerResult.Error.ErrorString(null)
            } else {
                processPaidOrder()
                ManagerResult.Success(Unit)
            }
        }
    }

    /**
     * ProcessingOrder is set before the callback runs. A present callback must set Completed
     * itself, as CheckoutManager's does. Because invoke returns Unit, the elvis branch only runs
     * when no callback is stored.
     */
    private suspend fun processPaidOrder() {
        _paymentState.update { it.copy(status = PaymentStatus.ProcessingOrder) }
        processOrder?.invoke() ?: setPaymentCompletedAfterOrderProcessingPostPayment()
    }

    override fun setPaymentCompletedAfterOrderProcessingPostPayment() {
        _paymentState.update { it.copy(status = PaymentStatus.Completed) }
    }

    override fun setPaymentFailedAfterOrderProcessingPostPayment() {
        _paymentState.update { it.copy(status = PaymentStatus.Failed) }
    }

    override fun reset() {
        processOrder = null
        // Returns to None with no origin or booking.
        _paymentState.value = PaymentState()
    }
}
