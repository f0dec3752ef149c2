/*
 * Drives ExpirableCheckoutHandler.isExpired through fake managers whose flows the test sets
 * directly. The departure fake hands out the outbound or return-leg flow by the direction in its
 * first argument. The payment fake always returns the one shared payment flow, so each assignment
 * in a test changes what the handler reads next.
 */
package dk.telnerex.ui.views.screens.booking.shared.expiration

import dk.telnerex.fake
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.PaymentManager.PaymentState
import dk.telnerex.managers.checkout.PaymentManager.PaymentStatus
import dk.telnerex.managers.departure.DepartureState
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDateTime

class ExpirableCheckoutHandlerTest {
    private val payment = MutableStateFlow(PaymentState())
    private val outbound = MutableStateFlow(DepartureState())
    private val returnLeg = MutableStateFlow(DepartureState())
    /**
     * Only departureState and getPaymentState are given answers, so isExpired is expected to read
     * nothing else from the fakes.
     */
    private val handler = ExpirableCheckoutHandler(
        fake(),
        fake<IDepartureManager>("departureState" to { if (it[0] == DepartureDirection.Outbound) outbound else returnLeg }),
        fake(),
        fake(),
        fake<IPaymentManager>("getPaymentState" to { payment }),
        analyticsTracker = fake(),
    )

    /**
     * Splits one timestamp into the selected departure's date and departure time.
     */
    private fun departingAt(time: LocalDateTime) =
        DepartureState(selectedDeparture = Departure.mock.copy(date = time.toLocalDate(), departureTime = time.toLocalTime()))

    @Test
    fun checkoutExpiresWhenAnySelectedDepartureHasLeftUnlessItIsBeingPaid() {
        // The steps build on each other, because each flow keeps its value. Outbound two hours
        // ahead is not expired. A return leg five minutes gone expires the checkout.
        // AwaitingPayment then clears the expiry while that departure is still in the past.
        outbound.value = departingAt(LocalDateTime.now().plusHours(2))
        assertFalse(handler.isExpired())
        returnLeg.value = departingAt(LocalDateTime.now().minusMinutes(5))
        assertTrue(handler.isExpired())
        payment.value = PaymentState(status = PaymentStatus.AwaitingPayment)
        assertFalse(handler.isExpired())
    }
}
