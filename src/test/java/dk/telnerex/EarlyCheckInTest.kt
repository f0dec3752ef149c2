/*
 * Exercises early check-in on bookings seeded into the backend rule's server state. The cases are
 * walking and car tickets, a saved passenger and vehicle, a vehicle registered inside the
 * selector, a missing licence plate and an add-on paid before check-in. Each test creates a
 * booking with a fresh number, opens it through openCheckIn, works in the check-in sheet and then
 * asserts on fields the server changes. Waits use exact text matches with a ten-second timeout.
 */
package dk.telnerex

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso.pressBack
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Booking
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    private fun text(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Builds a booking with the next number and stores it in the server's bookings under that
     * number, so later assertions read that same object.
     */
    private fun booking(transport: String) =
        Booking(backend.server.state.nextNumber(), "11223344", "AAR-ODD", 1, LocalTime.of(8, 30), transport)
            .also { backend.server.state.bookings[it.number] = it }

    /** Adds [booking] on the Tickets tab and opens its early check-in from the ticket's details. */
    private fun openCheckIn(booking: Booking) {
        compose.openAddedTicket(booking)
        waitFor(text(R.string.tickets_earlyCheckIn_checkIn))
        compose.onNodeWithText(text(R.string.tickets_earlyCheckIn_checkIn)).performScrollTo().performClick()
        // The expected description depends on whether the server's transport entry for this
        // booking is walking, so the wait fits the booking's transport.
        val walking = backend.server.state.transport(booking.carId).walking
        waitFor(text(if (walking) R.string.earlyCheckIn_description_walking else R.string.earlyCheckIn_description_driving))
    }

    /**
     * The details screen's button and the sheet's button share this text; onLast takes the last
     * match, the one in the check-in sheet.
     */
    private fun pressCheckIn() = compose.onAllNodesWithText(text(R.string.tickets_earlyCheckIn_checkIn)).onLast().performClick()

    /** A walking ticket on a route with early check-in, added on the Tickets tab and checked in from its details. */
    @Test
    fun checksInATicketEarly() {
        val booking = booking("WALK")
        openCheckIn(booking)
        pressCheckIn()
        waitFor(text(R.string.tickets_earlyCheckIn_checkedIn))
        // booking is the instance held in the server's map, so checkedIn shows how the server
        // handled the request.
        assertTrue(booking.checkedIn)
    }

    /** A logged-in user checks a car ticket in with a saved passenger and a saved vehicle; the stand-in keeps both. */
    @Test
    fun checksInACarTicketWithAPassengerAndALicencePlate() {
        compose.onNodeWithContentDescription(text(R.string.profile_title)).performClick()
        compose.clickTop(text(R.string.login_cta))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("anna@example.dk")
        compose.logIn("Password1")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Anna", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        pressBack() // closes the profile sheet
        val booking = booking("CAR")
        openCheckIn(booking)

        compose.clickTop(text(R.string.earlyCheckIn_selectPassengers))
        compose.clickTop("Ole Jensen")
        compose.clickTop(text(R.string.button_saveChanges))
        compose.clickTop(text(R.string.button_associateVehicle))
        compose.clickTop("AB12345")
        // Once selected, the vehicle row reads name and then plate, here Familiebilen AB12345.
        waitFor("Familiebilen AB12345")
        pressCheckIn()

        waitFor(text(R.string.tickets_earlyCheckIn_checkedIn))
        assertTrue(booking.checkedIn)
        assertEquals("AB12345", booking.licensePlate)
        // Each passenger is reduced to first and last name joined by a space, so exactly one
        // passenger, Ole Jensen, must have been sent.
        assertEquals(listOf("Ole Jensen"), booking.passengers.map { "${it.firstName} ${it.lastName}" })
    }

    /** A vehicle added from the vehicle selector is listed there at once and picked for the check-in. */
    @Test
    fun checksInACarTicketWithAVehicleAddedInTheSelector() {
        val booking = booking("CAR")
        openCheckIn(booking)
        compose.clickTop(text(R.string.button_associateVehicle))
        // No vehicles are saved in this session, so the selector first shows its empty
        // description.
        waitFor(text(R.string.profile_vehicles_emptyDescription))
        compose.clickTop(text(R.string.profile_vehicles_registerVehicle))
        waitFor(text(R.string.profile_vehicle_register_name_label))
        compose.typeIntoLastFields("EF45678", "Trailerbilen")
        compose.clickTop(text(R.string.profile_vehicles_registerVehicle))
        waitFor(text(R.string.vehicleSelector_validVehicles))
        compose.clickTop("EF45678")
        // The row shows name and then plate, Trailerbilen EF45678, even though the plate was typed
        // first.
        waitFor("Trailerbilen EF45678")
        pressCheckIn()

        waitFor(text(R.string.tickets_earlyCheckIn_checkedIn))
        assertEquals("EF45678", booking.licensePlate)
    }

    /** Without a vehicle the licence plate is rejected: the error shows and nothing is sent. */
    @Test
    fun carTicketWithoutALicencePlateIsNotCheckedIn() {
        val booking = booking("CAR")
        openCheckIn(booking)
        pressCheckIn()
        waitFor(text(R.string.validation_earlyCheckIn_licensePlateRequired))
        assertFalse(booking.checkedIn)
    }

    /** An add-on added during the check-in is paid through the summary; once paid the ticket is checked in. */
    @Test
    fun checksInWithAnAddonOncePaid() {
        val booking = booking("WALK")
        openCheckIn(booking)
        compose.clickTop(text(R.string.addons_add_title))
        waitFor("Kahyt")
        // Invokes the click action of the last plus control beside the Kahyt text directly,
        // without a touch gesture.
        compose.onAllNodes(plus and hasAnySibling(hasText("Kahyt"))).onLast().performSemanticsAction(SemanticsActions.OnClick)
        compose.clickTop(text(R.string.button_add))
        waitFor(text(R.string.earlyCheckIn_description_walking))
        pressCheckIn()

        // The terms label is the base string filled with the policy and conditions texts; it must
        // match exactly for the scroll and click below.
        val terms = text(R.string.termsAndAgreement_base, text(R.string.termsAndAgreement_personalDataPolicy), text(R.string.termsAndAgreement_termsAndConditions))
        waitFor(text(R.string.earlyCheckIn_payAndCheckIn))
        // Scrolls the last lazily scrollable list until the terms node is composed, since items
        // off screen may not be in the tree yet.
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(terms))
        compose.onNodeWithText(terms).performSemanticsAction(SemanticsActions.OnClick)
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(text(R.string.checkout_buttonBar_proceedToPayment)))
        compose.onAllNodesWithText(text(R.string.checkout_buttonBar_proceedToPayment)).onLast().performClick()

        waitFor(text(R.string.payment_notCompleted))
        assertFalse(booking.checkedIn)
        // Marks this booking's payment paid on the server; !! fails the test if no payment was
        // created for the number.
        backend.server.state.payments[booking.number]!!.paid = true
        waitFor(text(R.string.receipt_thanksForYourOrder))
        val checkedIn = backend.server.state.bookings.getValue(booking.number)
        assertTrue(checkedIn.checkedIn)
        // One press of plus gives a quantity of 1 for CAB.
        assertEquals(1, checkedIn.products["CAB"])
    }
}
