/*
 * Covers the profile's saved assets through the UI. Guests add a vehicle by plate, see a missing
 * plate rejected, and add and then delete a passenger, while a logged-in user deletes a payment
 * card and registers a number. Rows open from the profile sheet. Buttons are found through node,
 * which matches a text on or under a clickable node, waits for it and takes the last match, the
 * one in the top sheet. Waits here time out after five seconds, and some tests also check account
 * U1 in the server state once the UI settles.
 */
package dk.telnerex

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.espresso.Espresso.closeSoftKeyboard
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProfileAssetsTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)

    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(5_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    // The top sheet's node: screens below it stay in the tree. A button's text may sit inside its clickable node.
    private fun node(id: Int) = (hasText(text(id)) and (hasClickAction() or hasParent(hasClickAction()))).let {
        waitFor(it)
        compose.onAllNodes(it).onLast()
    }

    private fun click(id: Int) = node(id).performClick()

    private fun openFromProfile(row: Int) {
        compose.onNodeWithContentDescription(text(R.string.profile_title)).performClick()
        click(row)
    }

    @Test
    fun guestAddsVehicleWithKnownPlate() {
        openFromProfile(R.string.profile_vehiclesTitle)
        click(R.string.profile_vehicles_registerVehicle)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("AB12345")
        closeSoftKeyboard() // the sheet's button shows only while the keyboard is closed
        click(R.string.profile_vehicles_registerVehicle)
        // The model text awaited next is never typed by the test, so it has to come back for the
        // known plate AB12345.
        click(R.string.profile_vehicle_registerDialog_cta)
        waitFor(hasText("Volvo V70"))
        compose.onNodeWithText("AB12345").assertIsDisplayed()
    }

    @Test
    fun vehicleWithoutALicencePlateIsRejected() {
        openFromProfile(R.string.profile_vehiclesTitle)
        click(R.string.profile_vehicles_registerVehicle)
        click(R.string.profile_vehicles_registerVehicle) // the sheet's button, disabled until a plate is given
        waitFor(hasText("required", substring = true))
    }

    @Test
    fun guestAddsAndDeletesSavedPassenger() {
        openFromProfile(R.string.profile_passengersTitle)
        click(R.string.profile_passengers_register)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Ida")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Holm")
        closeSoftKeyboard()
        node(R.string.checkbox_label_female).performScrollTo().performClick()
        // Tapping the birthdate placeholder opens a picker, whose confirm button is pressed next
        // without changing anything.
        node(R.string.placeholder_birthdate).performScrollTo().performClick()
        click(R.string.button_confirm)
        click(R.string.profile_passengers_register)
        waitFor(hasText("Ida Holm"))
        // A left swipe on the row brings up its delete action.
        compose.onNodeWithText("Ida Holm").performTouchInput { swipeLeft() }
        click(R.string.profile_passengers_delete)
        waitFor(hasText(text(R.string.profile_passengers_emptyDescription)))
    }

    private fun logIn() {
        openFromProfile(R.string.login_cta)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("anna@example.dk")
        compose.logIn("Password1")
        waitFor(hasText("Anna", substring = true))
    }

    @Test
    fun loggedInUserDeletesAPaymentCard() {
        logIn()
        click(R.string.profileAssets_creditCards_title)
        waitFor(hasText("XXXX XXXX XXXX 5678", substring = true))
        // Index 0 is the first card's delete icon; the same string also labels the confirming
        // button, which is pressed next.
        compose.onAllNodesWithContentDescription(text(R.string.profileAssets_creditCards_delete))[0].performClick()
        click(R.string.profileAssets_creditCards_delete)
        val cards = backend.server.state.accounts.getValue("U1").cards
        // waitForIdle inside the condition lets pending work settle before each check; only K2 may
        // remain, so the first card is the one removed.
        compose.waitUntil(5_000) { compose.waitForIdle(); cards.map { it.id } == listOf("K2") }
        // No text containing 1234 may remain once the card list has refreshed.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("1234", substring = true)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun loggedInUserRegistersABrobizz() {
        logIn()
        click(R.string.profileAssets_brobizz_title)
        click(R.string.profile_brobizz_register)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("1234567812345678")
        closeSoftKeyboard()
        click(R.string.profile_brobizz_register)
        // The 16 digits typed as 1234567812345678 show in groups of four, 1234 5678 1234 5678,
        // while the server keeps them ungrouped.
        waitFor(hasText("1234 5678 1234 5678"))
        compose.waitUntil(5_000) { backend.server.state.accounts.getValue("U1").brobizz.map { it.brobizzNumber } == listOf("1234567812345678") }
    }
}
