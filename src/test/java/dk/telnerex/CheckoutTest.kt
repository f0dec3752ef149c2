/*
 * Runs booking and on-board food purchases end to end on a tall screen: a departure is picked,
 * sometimes with bikes, a return trip or named passengers, then paid on the summary and checked on
 * the receipt. Food is ordered from a paid booking's receipt and checked in the basket, in the
 * backend's order lines, in the order history and on the ticket's barcode sheet. The helpers build
 * on each other: bookFirstDeparture leads to the summary, payOnSummary pays it, bookAndPay joins
 * the two, and the food helpers start from bookAndPay. Every payment is settled by setting paid on
 * the backend's payment record.
 */
package dk.telnerex

import android.widget.DatePicker
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso.closeSoftKeyboard
import androidx.test.espresso.Espresso.pressBack
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Payment
import dk.telnerex.core.Feature
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.saleOnBoard.request.CreateOrderRequestParameters
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp")
class CheckoutTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    /**
     * Waits up to 20 seconds for matching text; substring matching is off unless asked for.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        // Clicks the first match only after at least one exists, so a slow screen does not fail
        // the lookup.
        compose.onAllNodesWithText(text, substring)[0].performClick()
    }

    private fun string(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    /**
     * Uses the one node with a scroll-to-index action; onNode fails if the screen holds none or
     * more than one such list.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    // Picks the first departure of the open Departures screen, its car ticket, no addons and no food.
    private fun bookFirstDeparture(route: String) {
        waitFor(route)
        compose.onAllNodesWithText(route).onFirst().performClick()
        // The car ticket in the ticket-type sheet, not the transport card on Departures behind it.
        val carTicket = hasText("Bil") and hasText("DKK", substring = true)
        compose.waitUntil(10_000) { compose.onAllNodes(carTicket).fetchSemanticsNodes().isNotEmpty() }
        // onNode expects exactly one matching node, so the sheet must list a single car ticket
        // with a price.
        compose.onNode(carTicket).performClick()

        waitFor(string(R.string.addons_add_title))
        compose.onNodeWithText(string(R.string.button_continue)).performClick()
        waitFor(string(R.string.food_add_title))
        compose.onNodeWithText(string(R.string.button_continue)).performClick()
    }

    @Test
    fun returnTripAddedFromTheSummaryJoinsTheBooking() {
        bookFirstDeparture("Aarhus - Odden")
        waitFor(string(R.string.bookingSummary_personalInfo))
        scrollTo(string(R.string.bookingSummary_addReturn))
        compose.onNodeWithText(string(R.string.bookingSummary_addReturn)).performClick()

        bookFirstDeparture("Odden - Aarhus")
        // The summary shows both legs, each with its ticket price.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(string(R.string.ticketInfo_ticketPrice)).fetchSemanticsNodes().size == 2 }
        // The return-travel label must be on the summary once the second leg is added.
        compose.onNodeWithText(string(R.string.checkout_returnTravel)).assertExists()
        payOnSummary()
    }

    /**
     * Fills the open summary's contact details, accepts the terms and pays (the test settles the stand-in's payment). The
     * summary's total, the payment's amount and the receipt's total are one figure.
     */
    private fun payOnSummary(): Payment {
        // The contact details lie below the fold when the summary lists passengers.
        compose.waitUntil(20_000) { runCatching { scrollTo(string(R.string.textField_label_zipcode)) }.isSuccess }
        val fields = compose.onAllNodes(hasSetTextAction())
        // The contact fields are phone, e-mail and zip code in screen order; replacement
        // overwrites any prefilled text instead of appending to it.
        fields[0].performTextReplacement("12345678")
        fields[1].performTextReplacement("anna@example.dk")
        fields[2].performTextReplacement("8000")
        val terms = string(R.string.termsAndAgreement_base, string(R.string.termsAndAgreement_personalDataPolicy), string(R.string.termsAndAgreement_termsAndConditions))
        scrollTo(terms)
        compose.onNodeWithText(terms).performSemanticsAction(SemanticsActions.OnClick)
        val proceed = string(R.string.checkout_buttonBar_proceedToPayment)
        scrollTo(proceed)
        // The proceed button's semantics hold a list of texts; the last one is taken as the total
        // the button shows, and it is read before the click moves the app on.
        val summaryTotal = compose.onNodeWithText(proceed).fetchSemanticsNode().config[SemanticsProperties.Text].last().text
        compose.onNodeWithText(proceed).performClick()

        waitFor(string(R.string.payment_notCompleted))
        // A fresh backend with one checkout holds exactly one payment here; single() fails
        // otherwise.
        val payment = backend.server.state.payments.values.single()
        payment.paid = true
        waitFor(string(R.string.receipt_reservationNumber, payment.orderNumber))
        // The expected total is formatted from the payment's amount with the app's own PriceTotal
        // formatting, so the summary figure and the receipt are compared as identical strings.
        val total = PriceTotal(PriceWithCurrency(payment.amount, CurrencyType.DKK)).formatted(compose.activity)
        assertEquals(total, summaryTotal)
        waitFor(string(R.string.receipt_totalPaid, total))
        return payment
    }

    // Books the first Aarhus - Odden departure by car and pays it.
    private fun bookAndPay(): Payment {
        bookFirstDeparture("Aarhus - Odden")
        return payOnSummary()
    }

    @Test
    fun bookedDepartureIsPaidAndShowsItsReceipt() {
        bookAndPay()
    }

    /** Two bikes are priced on the departures as they are charged (each bike counts). */
    @Test
    fun bikesArePricedAsCharged() {
        // Which headline the entry uses depends on the BikeOrStroller feature flag, so the test
        // picks the matching string either way.
        click(string(if (Feature.BikeOrStroller.isEnabled()) R.string.transportProducts_addBikeOrStroller_headline else R.string.transportProducts_addBikeOrScooter_headline))
        waitFor(string(if (Feature.BikeOrStroller.isEnabled()) R.string.transportProducts_bikeOrStrollerSelected_headline else R.string.transportProducts_bikeOrScooterSelected_headline))
        waitFor("Cykel", substring = true)
        // Each OnClick on the last plus beside a bike row adds one bike, so two calls give two.
        repeat(2) { compose.onAllNodes(plus and hasAnySibling(hasText("Cykel", substring = true))).onLast().performSemanticsAction(SemanticsActions.OnClick) }
        compose.onAllNodesWithText(string(R.string.button_continue)).onLast().performClick()
        val payment = bookAndPay()
        // The expected amount is 399 + 2 * 50 = 499, whose bike term follows the two plus clicks
        // above.
        assertEquals(399 + 2 * 50, payment.amount)
    }

    // Books and pays, then opens the food menu of the booked departure from the receipt; returns the booking's payment.
    private fun openFoodMenu(): Payment {
        val booking = bookAndPay()
        click(string(R.string.receipt_orderFood))
        click(string(R.string.saleOnBoard_selectDeparture))
        // The booked departure: the first of its route (the list also holds Ebeltoft - Odden's).
        click("Aarhus - Odden", substring = true)
        return booking
    }

    // From the booked departure's food menu: Stjerneskud with Ekstra rejer and a Burger of its second variant, Vegetar, into the basket, whose
    // contact details get the name (none if empty), an e-mail and a phone number. Returns the
    // booking's payment.
    private fun fillFoodBasket(name: String): Payment {
        val booking = openFoodMenu()
        // Each item is opened, its option chosen and then added; the add-to-basket label is
        // matched as a substring because the button carries more text than the string resource.
        click("Stjerneskud")
        click("Ekstra rejer")
        click(string(R.string.saleOnBoard_addToBasket), substring = true)
        click("Burger")
        click("Vegetar")
        click(string(R.string.saleOnBoard_addToBasket), substring = true)
        // The basket button's label is formatted with the item count, 2 after the two adds.
        click(string(R.string.saleOnBoard_goToBasket, 2))

        waitFor(string(R.string.saleOnBoard_basket_pickupTime_asEarlyAsPossible))
        waitFor("Vegetar", substring = true)
        // Scrolls the scrollable container until an editable field is composed, since the contact
        // fields come after the basket lines.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasSetTextAction())
        val fields = compose.onAllNodes(hasSetTextAction())
        // An empty name types nothing, which leaves the name field blank for the validation test.
        if (name.isNotEmpty()) fields[0].performTextInput(name)
        fields[1].performTextInput("mette@example.dk")
        // The phone number goes into the last editable field, however many fields lie between it
        // and the e-mail.
        fields[fields.fetchSemanticsNodes().size - 1].performTextInput("12345678")
        compose.onNodeWithText(string(R.string.saleOnBoard_basket_goToPayment)).performClick()
        return booking
    }

    // Pays the filled food basket and waits for its receipt; returns the receipt's order number line.
    private fun payFoodBasket(): String {
        waitFor(string(R.string.payment_title))
        // The booking's payment is already paid, so the food payment is the only unpaid one.
        val payment = backend.server.state.payments.values.single { !it.paid }
        // Stjerneskud 149 with Ekstra rejer 25, and Burger 129.
        assertEquals(303, payment.amount)
        // The stand-in's order holds the basket's lines, with the chosen variant and add-on.
        val lines = backend.server.state.orders.getValue(payment.orderNumber.toInt()).lines
        // Two lines, each with quantity 1: the first with no variant and one add-on code, the
        // second with variant V2 and no add-ons.
        assertEquals(listOf(CreateOrderRequestParameters.Line("M1", null, listOf("A1a"), 1), CreateOrderRequestParameters.Line("M2", "V2", listOf(), 1)), lines)
        payment.paid = true
        // The on-board receipt shows the order number with an SO prefix.
        val orderNumber = string(R.string.saleOnBoard_receipt_orderNumber, "SO${payment.orderNumber}")
        waitFor(orderNumber)
        return orderNumber
    }

    @Test
    fun ordersFoodOnBoardFromTheReceiptAndFindsItInTheOrderHistory() {
        fillFoodBasket("Mette Hansen")
        val orderNumber = payFoodBasket()

        click(string(R.string.button_ok))
        click(string(R.string.saleOnBoard_orderHistory_title))
        // The order must show as received in the history before it is opened.
        waitFor(string(R.string.saleOnBoard_order_status_received))
        // The order number can appear on more than one node, so the last match is opened.
        compose.onAllNodesWithText(orderNumber).onLast().performClick()
        waitFor("Mette Hansen")
        compose.onNodeWithText("Stjerneskud").assertExists()
        compose.onNodeWithText("Burger").assertExists()
        compose.onNodeWithText("Vegetar", substring = true).assertExists()
    }

    @Test
    fun foodOrderedOnBoardShowsItsBarcodeSheetFromTheTicket() {
        val booking = fillFoodBasket("Mette Hansen")
        payFoodBasket()
        // The backend holds exactly one order, and its key with the SO prefix is what the
        // barcode's content description must carry.
        val orderNumber = "SO" + backend.server.state.orders.keys.single()
        click(string(R.string.button_ok))
        pressBack() // from sale on board back to Departures
        click(string(R.string.ticketsScreen_title))
        // The booking's ticket is listed by its order number with a # prefix.
        click("#${booking.orderNumber}")
        // The pickup line is formatted with the store location from the backend's seeded menu.
        val pickup = string(R.string.saleOnBoard_ticketDetails_pickupAt, backend.server.state.seed.menu.store.location)
        // The scroll is retried until it succeeds, since the pickup line may not exist yet when
        // the ticket details open.
        compose.waitUntil(20_000) { runCatching { scrollTo(pickup) }.isSuccess }
        compose.onNodeWithText(pickup).performClick()
        waitFor("1x Stjerneskud")
        compose.onNodeWithText("1x Burger", substring = true).assertExists()
        // The order's barcode, for staff to scan at pickup.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(orderNumber).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun basketLineOpenedAndUpdatedKeepsItsQuantity() {
        openFoodMenu()
        click("Stjerneskud")
        // The last plus on the item screen raises the quantity to 2 before the item is added.
        compose.onAllNodes(plus).onLast().performClick()
        click(string(R.string.saleOnBoard_addToBasket), substring = true)
        click(string(R.string.saleOnBoard_goToBasket, 2))
        // Waits for a basket line showing a quantity of 2.
        waitFor("2x ")
        // The first plus beside the item's name is clicked and the item is then updated;
        // afterwards the basket must still show a quantity of 2.
        compose.onAllNodes(plus and hasAnySibling(hasText("Stjerneskud"))).onFirst().performClick()
        click(string(R.string.saleOnBoard_updateItem), substring = true)
        waitFor(string(R.string.saleOnBoard_basket_pickupTime_asEarlyAsPossible))
        compose.onNodeWithText("2x ").assertExists()
    }

    @Test
    fun basketWithoutANameStaysWithItsError() {
        fillFoodBasket("")
        // With the name left empty, the validation error shows and the app stays on the basket:
        // the go-to-payment button is still there and no order has reached the backend.
        waitFor(string(R.string.validation_empty_noLabel))
        compose.onNodeWithText(string(R.string.saleOnBoard_basket_goToPayment)).assertExists()
        assertTrue(backend.server.state.orders.isEmpty())
    }

    // Not logged in: the first Køge - Rønne departure (the route asks for every passenger's name), on foot
    // for 2 adults and 1 child, up to its Passengers step.
    private fun openPassengersAsGuest() {
        // Not logged in, the test picks the route, walking transport and a passenger count of 2
        // adults and 1 child before the departures are listed.
        compose.clickTop(string(R.string.common_from))
        click("Køge - Rønne")
        compose.clickTop(string(R.string.transportation_headline))
        compose.clickTop("Gående")
        compose.clickTop(string(R.string.button_continue))
        click("1 adult")
        waitFor(string(R.string.passengers_numberOfPassengers))
        // The first two editable fields of the passenger-count sheet take the adults and the
        // children.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("2")
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("1")
        compose.clickTop(string(R.string.button_continue))
        // Waits for the passenger-count sheet to close before the route's departure is picked.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(string(R.string.passengers_numberOfPassengers)).fetchSemanticsNodes().isEmpty() }
        click("Køge - Rønne")
        // The walking ticket is matched by its label together with a DKK price, so the transport
        // choice without a price does not count.
        val walking = hasText("Gående") and hasText("DKK", substring = true)
        compose.waitUntil(10_000) { compose.onAllNodes(walking).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(walking).performClick()
        waitFor(string(R.string.passengers_title))
    }

    // Fills the top passenger form (the Passengers step's own, or the new passenger sheet) and saves it: the names,
    // female, and the birth date picker's default (an adult) or [birthDate].
    private fun savePassenger(firstName: String, lastName: String, birthDate: LocalDate? = null) {
        // Waits until both name fields are composed before typing into them.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(firstName)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(lastName)
        closeSoftKeyboard()
        compose.clickTop(string(R.string.checkbox_label_female))
        compose.clickTop(string(R.string.placeholder_birthdate))
        waitFor(string(R.string.button_confirm))
        birthDate?.let {
            // The birth date dialog is a platform DatePicker whose months count from zero, so a
            // LocalDate in June, month 6, is set as 5; the update runs on the UI thread.
            val picker = ShadowDialog.getLatestDialog().findViewById<DatePicker>(R.id.datePicker)!!
            compose.runOnUiThread { picker.updateDate(it.year, it.monthValue - 1, it.dayOfMonth) }
        }
        // Without a birthDate the picker's default date is confirmed, which the tests treat as an
        // adult.
        compose.clickTop(string(R.string.button_confirm))
        compose.clickTop(string(R.string.passengers_register))
    }

    @Test
    fun guestGivesTheirOwnDetailsAndBooksARouteThatAsksForNames() {
        openPassengersAsGuest()
        savePassenger("Anna", "Holm")
        // Each further traveller is added through the new-passenger form.
        compose.clickTop(string(R.string.passengers_create))
        savePassenger("Bo", "Holm")
        compose.clickTop(string(R.string.passengers_create))
        // A birth date six years back makes the third passenger a child, which the booking's age
        // groups confirm at the end.
        savePassenger("Ida", "Holm", LocalDate.now().minusYears(6))
        // The proceed button's plural label carries the count of valid passengers, 3 here.
        compose.clickTop(compose.activity.resources.getQuantityString(R.plurals.passengers_proceedButton_validCount, 3, 3))
        waitFor(string(R.string.addons_add_title))
        compose.onNodeWithText(string(R.string.button_continue)).performClick()
        waitFor(string(R.string.food_add_title))
        compose.onNodeWithText(string(R.string.button_continue)).performClick()

        val payment = payOnSummary()
        // The first saved passenger's details are kept locally as the guest's own user info.
        assertEquals("Anna Holm", backend.settings.latestValueFor(SettingsProperty.User.LocalUserInfo)?.personalDetails?.fullName)
        // The booking is found through the payment's order number, and single() requires exactly
        // one such booking.
        val booking = backend.server.state.bookings.values.single { it.order == payment.orderNumber }
        assertEquals(
            listOf("Anna Holm Adult", "Bo Holm Adult", "Ida Holm Child"),
            booking.passengers.map { "${it.firstName} ${it.lastName} ${it.ageGroup}" },
        )
    }

    @Test
    fun guestWithoutALastNameStaysOnPassengers() {
        openPassengersAsGuest()
        savePassenger("Anna", "")
        // Saving without a last name shows the empty-field error for that label.
        waitFor(string(R.string.validation_empty, string(R.string.textField_label_lastName)))
        // The proceed button text for an invalid count is absent.
        compose.onNodeWithText(string(R.string.passengers_proceedButton_invalidCount)).assertDoesNotExist()
        // No local user info is stored while the passenger's details are invalid.
        assertEquals(null, backend.settings.latestValueFor(SettingsProperty.User.LocalUserInfo))
    }
}
