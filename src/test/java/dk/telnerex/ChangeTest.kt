/*
 * Checks changes to bookings that already exist: adding food to a booked ticket, refusing a change
 * to a checked-in ticket, and moving a ticket to another departure. Each test seeds a Booking
 * straight into the backend's state, opens it through the Tickets tab, drives the change flow and
 * then marks the resulting payment paid itself. Results are read back from the backend's bookings
 * and payments maps by booking number, so every flow must keep that number.
 */
package dk.telnerex

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Booking
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.threeten.bp.LocalTime

@RunWith(AndroidJUnit4::class)
class ChangeTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Adds a seeded booking on the Tickets tab and opens its details. */
    private fun openTicket(booking: Booking, wrongPhone: String? = null) {
        // The booking has to be stored before the app looks it up, so it goes into the backend's
        // map under its number first; wrongPhone is passed on for a first attempt that should
        // fail.
        backend.server.state.bookings[booking.number] = booking
        compose.openAddedTicket(booking, wrongPhone)
    }

    /** Food added to a booked ticket from its details is paid through the simple change and shown on the receipt. */
    @Test
    fun foodAddedToABookedTicketIsPaid() {
        // nextNumber supplies the booking's number, and both the payment and the updated booking
        // are later found under it.
        val booking = Booking(backend.server.state.nextNumber(), "11223344", "AAR-ODD", 1, LocalTime.of(8, 30), "WALK")
        openTicket(booking)

        val addons = text(R.string.ticketSummary_productSection_title)
        waitFor(addons)
        compose.onNodeWithText(addons).performScrollTo()
        // The plus icons of the add-ons and food sections, in that order.
        compose.onAllNodes(plus and hasAnySibling(hasText(addons))).onLast().performSemanticsAction(SemanticsActions.OnClick)

        waitFor("Sandwich")
        // The last plus beside the sandwich adds one of it; the final assertion expects a quantity
        // of 1 under the product code SND.
        compose.onAllNodes(plus and hasAnySibling(hasText("Sandwich"))).onLast().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(text(R.string.checkout_buttonBar_proceedToPayment)).performClick()

        waitFor(text(R.string.simpleChange_summary_title))
        val terms = text(R.string.termsAndAgreement_base, text(R.string.termsAndAgreement_personalDataPolicy), text(R.string.termsAndAgreement_termsAndConditions))
        // More than one scrollable list can exist at this point, so the last one is scrolled to
        // reach the terms.
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(terms))
        compose.onNodeWithText(terms).performSemanticsAction(SemanticsActions.OnClick)
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(text(R.string.checkout_buttonBar_proceedToPayment)))
        compose.onAllNodesWithText(text(R.string.checkout_buttonBar_proceedToPayment)).onLast().performClick()

        waitFor(text(R.string.payment_notCompleted))
        // The change's payment is stored under the booking's own number; the test expects it to be
        // exactly 65 before marking it paid.
        val payment = backend.server.state.payments[booking.number]!!
        assertEquals(65, payment.amount)
        payment.paid = true

        waitFor(text(R.string.receipt_thanksForYourOrder))
        // After payment, the stored booking itself holds one unit of the added product.
        assertEquals(1, backend.server.state.bookings[booking.number]!!.products["SND"])
    }

    /** Once checked in, a ticket is past changing: its details offer no added products, and its change button does nothing. */
    @Test
    fun checkedInTicketOffersNoChange() {
        openTicket(Booking(backend.server.state.nextNumber(), "11223344", "AAR-ODD", 1, LocalTime.of(8, 30), "WALK", checkedIn = true))
        val addons = text(R.string.ticketSummary_productSection_title)
        waitFor(addons)
        compose.onNodeWithText(addons).performScrollTo()
        // No plus icon beside the add-ons title means nothing can be added to a checked-in ticket.
        assertEquals(0, compose.onAllNodes(plus and hasAnySibling(hasText(addons))).fetchSemanticsNodes().size)
        compose.onNodeWithText(text(R.string.ticketDetails_editTicket)).performScrollTo().performClick()
        compose.waitForIdle()
        // After the change button is pressed and the app has gone idle, the missing edit banner
        // shows that no change flow started.
        assertEquals(0, compose.onAllNodesWithText(text(R.string.editFlow_banner)).fetchSemanticsNodes().size)
    }

    /**
     * A walking ticket, added after a first attempt with a wrong phone number, moved to another departure: the change
     * lists the booked direction, and the paid change shows its receipt with the change's price as the total.
     */
    @Test
    fun changesABookedTicketsDeparture() {
        // This booking has two adults and stored contact details, and the final assertions check
        // that the leg and the adult count survive the change.
        val booking = Booking(backend.server.state.nextNumber(), "11223344", "ODD-AAR", 3, LocalTime.of(15, 0), "WALK", adults = 2, email = "mette@example.dk", postalCode = "8000")
        openTicket(booking, wrongPhone = "99887766")
        val change = text(R.string.ticketDetails_editTicket)
        waitFor(change)
        compose.onNodeWithText(change).performScrollTo().performClick()

        // Not the Aarhus - Odden route that the app starts with.
        waitFor("Odden - Aarhus")
        compose.onAllNodesWithText("Odden - Aarhus").onFirst().performClick()
        // The walking ticket is matched by its label together with a DKK price, so the same label
        // without a price elsewhere on screen does not count.
        val walking = hasText("Gående") and hasText("DKK", substring = true)
        compose.waitUntil(10_000) { compose.onAllNodes(walking).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(walking).performClick()
        // Bike or stroller, addons and food, each left as it is.
        for (next in listOf(R.string.addons_add_title, R.string.food_add_title, R.string.bookingSummary_personalInfo)) {
            // onLast takes the newest Continue button when earlier steps still leave one in the
            // tree; each round then waits for the next step's title before clicking again.
            compose.onAllNodesWithText(text(R.string.button_continue)).onLast().performClick()
            waitFor(text(next))
        }
        val terms = text(R.string.termsAndAgreement_base, text(R.string.termsAndAgreement_personalDataPolicy), text(R.string.termsAndAgreement_termsAndConditions))
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(terms))
        compose.onNodeWithText(terms).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text(R.string.checkout_buttonBar_proceedToPayment)))
        compose.onNodeWithText(text(R.string.checkout_buttonBar_proceedToPayment)).performClick()

        waitFor(text(R.string.payment_notCompleted))
        val payment = backend.server.state.payments[booking.number]!!
        payment.paid = true
        waitFor(text(R.string.receipt_reservationNumber, booking.number))
        // The expected total is formatted from the payment's amount with the same PriceTotal
        // formatting, so the receipt must show exactly what was charged.
        waitFor(text(R.string.receipt_totalPaid, PriceTotal(PriceWithCurrency(payment.amount, CurrencyType.DKK)).formatted(compose.activity)))
        val changed = backend.server.state.bookings[booking.number]!!
        // The change keeps the booking's leg and its number of adults.
        assertEquals("ODD-AAR" to 2, changed.leg to changed.adults)
        // The departure must differ in date or time from the seeded one; the same date and time
        // together fail the test.
        assertEquals(false, changed.date == booking.date && changed.time == booking.time)
    }
}
