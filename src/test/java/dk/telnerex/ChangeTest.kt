package dk.telnerex

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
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
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Booking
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

    /** A clickable icon without text, such as a plus button. */
    private val plus = hasClickAction() and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }

    /** Adds a seeded booking on the Tickets tab and opens its details. */
    private fun openTicket(booking: Booking) {
        backend.server.state.bookings[booking.number] = booking
        waitFor(text(R.string.ticketsScreen_title))
        compose.onNodeWithText(text(R.string.ticketsScreen_title)).performClick()
        waitFor(text(R.string.tickets_addExistingTicket))
        compose.onNodeWithText(text(R.string.tickets_addExistingTicket)).performClick()
        waitFor(text(R.string.tickets_addExistingTicket_addTicket))
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(booking.phone)
        fields[1].performTextInput(booking.number)
        compose.onNodeWithText(text(R.string.tickets_addExistingTicket_addTicket)).performClick()
        waitFor("#${booking.number}")
        compose.onNodeWithText("#${booking.number}").performClick()
    }

    /** An addon added to a booked ticket from its details is paid as the difference and shown on the receipt. */
    @Test
    fun addonAddedToABookedTicketIsPaid() {
        val booking = Booking(backend.server.state.nextNumber(), "11223344", "AAR-ODD", 1, LocalTime.of(8, 30), "WALK")
        openTicket(booking)

        val addons = text(R.string.ticketSummary_productSection_title)
        waitFor(addons)
        compose.onNodeWithText(addons).performScrollTo()
        // The plus icons of the add-ons and food sections, in that order.
        compose.onAllNodes(plus and hasAnySibling(hasText(addons))).onFirst().performSemanticsAction(SemanticsActions.OnClick)

        waitFor("Kahyt")
        // The plus of the sheet's last product: one cabin.
        compose.onAllNodes(plus and hasAnySibling(hasText("Kahyt"))).onLast().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(text(R.string.checkout_buttonBar_proceedToPayment)).performClick()

        waitFor(text(R.string.simpleChange_summary_title))
        val terms = text(R.string.termsAndAgreement_base, text(R.string.termsAndAgreement_personalDataPolicy), text(R.string.termsAndAgreement_termsAndConditions))
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(terms))
        compose.onNodeWithText(terms).performSemanticsAction(SemanticsActions.OnClick)
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(text(R.string.checkout_buttonBar_proceedToPayment)))
        compose.onAllNodesWithText(text(R.string.checkout_buttonBar_proceedToPayment)).onLast().performClick()

        waitFor(text(R.string.payment_notCompleted))
        val payment = backend.server.state.payments[booking.number]!!
        assertEquals(300, payment.amount)
        payment.paid = true

        waitFor(text(R.string.receipt_thanksForYourOrder))
        assertEquals(1, backend.server.state.bookings[booking.number]!!.products["CAB"])
    }
}
