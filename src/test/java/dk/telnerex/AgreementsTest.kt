/*
 * Exercises the agreements area: adding an existing multi-ride card, signing in to a commuter
 * agreement with a right and a wrong password, paying a departure with a card, and buying a new
 * card through to its receipt. The helpers open the screen and fill forms by field index, and each
 * step waits for text before acting, because the screens fill in from the backend asynchronously.
 * Assertions read either on-screen text or the backend's state, whose payments the test marks paid
 * itself.
 */
package dk.telnerex

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AgreementsTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    /**
     * Waits up to 10 seconds for a node whose whole text equals the given text, since substring
     * matching is off by default.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Types the values into the editable fields in index order, then presses Add; callers pass
     * them in the order the form lays out its fields.
     */
    private fun fillAndAdd(vararg values: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        values.forEachIndexed { i, value -> fields[i].performTextInput(value) }
        compose.onNodeWithText(text(R.string.button_add)).performClick()
    }

    private fun openAgreements() {
        waitFor(text(R.string.agreementsScreen_title))
        // The title text can occur on more than one node, so the first match is clicked.
        compose.onAllNodesWithText(text(R.string.agreementsScreen_title))[0].performClick()
    }

    @Test
    fun addsAMultiRideCardByNumberAndEmail() {
        openAgreements()
        waitFor(text(R.string.agreements_addExisting_multiRide))
        compose.onNodeWithText(text(R.string.agreements_addExisting_multiRide)).performClick()
        waitFor(text(R.string.button_add))
        // After adding, the card shows under its number with a # prefix, and the test expects the
        // charge count 8 that the backend holds for this number, rendered through the plural
        // string.
        fillAndAdd("7000000000000000100", "per@example.dk")
        waitFor("#7000000000000000100")
        compose.onNodeWithText(compose.activity.resources.getQuantityString(R.plurals.multiRide_numberOfCharges, 8, 8)).assertExists()
    }

    @Test
    fun commuterLoginShowsItsAgreement() {
        openCommuterLogin()
        fillAndAdd("pendler@example.dk", "Password1")
        waitFor(text(R.string.agreement_agreementNumber, "A1"))
    }

    private fun openCommuterLogin() {
        openAgreements()
        waitFor(text(R.string.agreements_tab_commuter))
        compose.onNodeWithText(text(R.string.agreements_tab_commuter)).performClick()
        waitFor(text(R.string.button_addCommuterAgreement))
        compose.onNodeWithText(text(R.string.button_addCommuterAgreement)).performClick()
        waitFor(text(R.string.commuter_add_title))
    }

    @Test
    fun commuterLoginWithAWrongPasswordIsReported() {
        openCommuterLogin()
        fillAndAdd("pendler@example.dk", "Wrong1")
        waitFor(text(R.string.commuter_add_error_title))
    }

    @Test
    fun booksADepartureWithAMultiRideCard() {
        openAgreements()
        waitFor(text(R.string.agreements_addExisting_multiRide))
        compose.onNodeWithText(text(R.string.agreements_addExisting_multiRide)).performClick()
        waitFor(text(R.string.button_add))
        fillAndAdd("7000000000000000200", "per@example.dk")
        waitFor("#7000000000000000200")
        compose.onNodeWithText(text(R.string.button_orderTicket)).performClick()

        waitFor("Aarhus - Odden")
        compose.onAllNodesWithText("Aarhus - Odden").onFirst().performClick()
        // Requiring a click action keeps plain text with the same label out of the match; the last
        // matching node is clicked.
        val carTicket = hasText("Bil") and hasClickAction()
        compose.waitUntil(10_000) { compose.onAllNodes(carTicket).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(carTicket).onLast().performClick()
        waitFor(text(R.string.addons_add_title))
        compose.onNodeWithText(text(R.string.button_continue)).performClick()
        waitFor(text(R.string.food_add_title))
        compose.onNodeWithText(text(R.string.button_continue)).performClick()

        waitFor(text(R.string.ticketInfo_ticketPrice))
        // Scrolls the single scrollable list until a node with the given text is composed, so
        // fields and buttons below the fold exist before they are used.
        val scrollTo = { t: String -> compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(t)) }
        scrollTo(text(R.string.textField_label_zipcode))
        val fields = compose.onAllNodes(hasSetTextAction())
        // The three contact fields are set in screen order; replacement overwrites any text
        // already in a field instead of appending to it.
        fields[0].performTextReplacement("12345678")
        fields[1].performTextReplacement("per@example.dk")
        fields[2].performTextReplacement("8000")
        val terms = text(R.string.termsAndAgreement_base, text(R.string.termsAndAgreement_personalDataPolicy), text(R.string.termsAndAgreement_termsAndConditions))
        scrollTo(terms)
        // The terms text is accepted by running its OnClick semantics action directly, not by a
        // tap at a position.
        compose.onNodeWithText(terms).performSemanticsAction(SemanticsActions.OnClick)
        scrollTo(text(R.string.checkout_buttonBar_proceedToPayment))
        compose.onNodeWithText(text(R.string.checkout_buttonBar_proceedToPayment)).performClick()

        // The card (15 trips) pays the trip: one charge goes on the stand-in.
        compose.waitUntil(10_000) { compose.waitForIdle(); backend.server.state.cards.getValue("7000000000000000200").charges == 14 }
    }

    @Test
    fun purchasesAMultiRideCardToItsReceipt() {
        openAgreements()
        waitFor(text(R.string.agreements_purchaseMultiRide))
        compose.onNodeWithText(text(R.string.agreements_purchaseMultiRide)).performClick()
        // The charge-range option is found by its formatted label, built with the bounds 10 and
        // 19.
        compose.clickTop(text(R.string.multiRide_purchase_chargeRange, 10, 19))
        compose.clickTop(text(R.string.button_continue))

        waitFor(text(R.string.textField_label_email))
        compose.typeIntoLastFields("per@example.dk", "12345678")
        compose.clickTop(text(R.string.button_continue))

        waitFor(text(R.string.payment_notCompleted))
        // single() fails unless exactly one payment exists; marking it paid on the backend is what
        // lets the app move on from the not-completed state to the receipt.
        backend.server.state.payments.values.single().paid = true
        waitFor(text(R.string.receipt_thanksForYourOrder))
    }
}
