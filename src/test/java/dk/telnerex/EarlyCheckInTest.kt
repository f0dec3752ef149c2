package dk.telnerex

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Booking
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.threeten.bp.LocalTime

@RunWith(AndroidJUnit4::class)
class EarlyCheckInTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun waitFor(text: String, n: Int = 1) = compose.waitUntil(10_000) { count(text) >= n }

    /** A walking ticket on a route with early check-in, added on the Tickets tab and checked in from its details. */
    @Test
    fun checksInATicketEarly() {
        val booking = Booking(backend.server.state.nextNumber(), "11223344", "AAR-ODD", 1, LocalTime.of(8, 30), "WALK")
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

        val checkIn = text(R.string.tickets_earlyCheckIn_checkIn)
        waitFor(checkIn)
        compose.onNodeWithText(checkIn).performScrollTo().performClick()
        waitFor(text(R.string.earlyCheckIn_description_walking))
        compose.onAllNodesWithText(checkIn)[1].performClick()
        waitFor(text(R.string.tickets_earlyCheckIn_checkedIn))
        assertTrue(booking.checkedIn)
    }
}
