package dk.telnerex

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso.pressBack
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Payment
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp")
class CheckoutTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        compose.onAllNodesWithText(text, substring)[0].performClick()
    }

    private fun string(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    private fun scrollTo(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    // Picks the first departure of the open Departures screen, its car ticket, no addons and no food.
    private fun bookFirstDeparture(route: String) {
        waitFor(route)
        compose.onAllNodesWithText(route).onFirst().performClick()
        // The car ticket in the ticket-type sheet, not the transport card on Departures behind it.
        val carTicket = hasText("Bil") and hasText("DKK", substring = true)
        compose.waitUntil(10_000) { compose.onAllNodes(carTicket).fetchSemanticsNodes().isNotEmpty() }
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
        compose.onNodeWithText(string(R.string.checkout_returnTravel)).assertExists()
    }

    // Books the first Aarhus - Odden departure by car and pays it (the test settles the stand-in's payment).
    private fun bookAndPay(): Payment {
        bookFirstDeparture("Aarhus - Odden")
        waitFor(string(R.string.bookingSummary_personalInfo))
        scrollTo(string(R.string.textField_label_zipcode))
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("12345678")
        fields[1].performTextReplacement("anna@example.dk")
        fields[2].performTextReplacement("8000")
        val terms = string(R.string.termsAndAgreement_base, string(R.string.termsAndAgreement_personalDataPolicy), string(R.string.termsAndAgreement_termsAndConditions))
        scrollTo(terms)
        compose.onNodeWithText(terms).performSemanticsAction(SemanticsActions.OnClick)
        scrollTo(string(R.string.checkout_buttonBar_proceedToPayment))
        compose.onNodeWithText(string(R.string.checkout_buttonBar_proceedToPayment)).performClick()

        waitFor(string(R.string.payment_notCompleted))
        val payment = backend.server.state.payments.values.single()
        payment.paid = true
        waitFor(string(R.string.receipt_reservationNumber, payment.orderNumber))
        return payment
    }

    @Test
    fun bookedDepartureIsPaidAndShowsItsReceipt() {
        val payment = bookAndPay()
        val total = PriceTotal(PriceWithCurrency(payment.amount, CurrencyType.DKK)).formatted(compose.activity)
        waitFor(string(R.string.receipt_totalPaid, total))
    }

    // From the booking receipt: Stjerneskud with Ekstra rejer and a Kaffe into the basket, whose
    // contact details get the name (none if empty), an e-mail and a phone number. Returns the
    // booking's payment.
    private fun fillFoodBasket(name: String): Payment {
        val booking = bookAndPay()
        click(string(R.string.receipt_orderFood))

        click(string(R.string.saleOnBoard_selectDeparture))
        click(" - ", substring = true)
        click("Stjerneskud")
        click("Ekstra rejer")
        click(string(R.string.saleOnBoard_addToBasket), substring = true)
        click("Kaffe")
        click(string(R.string.saleOnBoard_addToBasket), substring = true)
        click(string(R.string.saleOnBoard_goToBasket, 2))

        waitFor(string(R.string.saleOnBoard_basket_pickupTime_asEarlyAsPossible))
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasSetTextAction())
        val fields = compose.onAllNodes(hasSetTextAction())
        if (name.isNotEmpty()) fields[0].performTextInput(name)
        fields[1].performTextInput("mette@example.dk")
        fields[fields.fetchSemanticsNodes().size - 1].performTextInput("12345678")
        compose.onNodeWithText(string(R.string.saleOnBoard_basket_goToPayment)).performClick()
        return booking
    }

    // Pays the filled food basket and waits for its receipt; returns the receipt's order number line.
    private fun payFoodBasket(): String {
        waitFor(string(R.string.payment_title))
        val payment = backend.server.state.payments.values.single { !it.paid }
        // Stjerneskud 149 with Ekstra rejer 25, and Kaffe 30.
        assertEquals(204, payment.amount)
        payment.paid = true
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
        waitFor(string(R.string.saleOnBoard_order_status_received))
        compose.onAllNodesWithText(orderNumber).onLast().performClick()
        waitFor("Mette Hansen")
        compose.onNodeWithText("Stjerneskud").assertExists()
        compose.onNodeWithText("Kaffe").assertExists()
    }

    @Test
    fun foodOrderedOnBoardShowsItsBarcodeSheetFromTheTicket() {
        val booking = fillFoodBasket("Mette Hansen")
        payFoodBasket()
        click(string(R.string.button_ok))
        pressBack() // from sale on board back to Departures
        click(string(R.string.ticketsScreen_title))
        click("#${booking.orderNumber}")
        val pickup = string(R.string.saleOnBoard_ticketDetails_pickupAt, backend.server.state.seed.menu.store.location)
        compose.waitUntil(20_000) { runCatching { scrollTo(pickup) }.isSuccess }
        compose.onNodeWithText(pickup).performClick()
        waitFor("1x Stjerneskud")
        compose.onNodeWithText("1x Kaffe").assertExists()
    }

    @Test
    fun basketWithoutANameStaysWithItsError() {
        fillFoodBasket("")
        waitFor(string(R.string.validation_empty_noLabel))
        compose.onNodeWithText(string(R.string.saleOnBoard_basket_goToPayment)).assertExists()
        assertTrue(backend.server.state.orders.isEmpty())
    }
}
