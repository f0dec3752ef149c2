/*
 * Drives the account screens end to end against the backend that BackendRule starts: logging in,
 * editing the profile, changing the password and signing up. Each test acts through Compose
 * semantics, then polls until the backend's in-memory state or the app's settings show the result,
 * instead of asserting right after a click. The RuleChain puts the backend outside the activity
 * rule, so the base URL is set before MainActivity launches.
 */
package dk.telnerex

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso.closeSoftKeyboard
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AccountTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)

    /**
     * Polls for up to 10 seconds for any node whose text contains the given text; substring
     * matching lets it find a name or number that sits inside a longer label.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun logsInAfterAWrongPasswordAndAnExpiredTokenLogsOut() {
        compose.onNodeWithContentDescription(text(R.string.profile_title)).performClick()
        compose.clickTop(text(R.string.login_cta))
        // Only the e-mail is typed here, into the first editable field; the password goes through
        // logIn below.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("anna@example.dk")
        compose.logIn("Wrong1234")
        waitFor("Wrong e-mail or password")

        compose.logIn("Password1")
        waitFor("Anna")

        // Clearing the backend's sessions means the token the app still holds no longer matches
        // any session, so the next request, made by opening the newsletters screen, has to end in
        // a logout.
        backend.server.state.sessions.clear()
        compose.clickTop(text(R.string.profileInfo_newslettersTitle))
        // Idling lets the app's main-thread work (the logout) run between the checks.
        compose.waitUntil(10_000) { compose.waitForIdle(); backend.settings.latestValueFor(SettingsProperty.AuthToken) == null }
    }

    @Test
    fun editsThePhoneNumberAndChangesThePassword() {
        compose.onNodeWithContentDescription(text(R.string.profile_title)).performClick()
        compose.clickTop(text(R.string.login_cta))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("anna@example.dk")
        compose.logIn("Password1")
        compose.clickTop(text(R.string.profile_editProfile))
        waitFor("20304050")
        // The number is matched only among editable nodes, and onLast takes the last of them if
        // more than one holds it.
        compose.onAllNodes(hasSetTextAction() and hasText("20304050")).onLast().performTextReplacement("99887766")
        closeSoftKeyboard()
        compose.clickTop(text(R.string.button_saveChanges))
        // The wait below reads this account object directly, so the test relies on the server
        // updating this same object in place.
        val anna = backend.server.state.accounts.getValue("U1")
        compose.waitUntil(10_000) { compose.waitForIdle(); anna.info.phoneNumber == "99887766" }

        compose.clickTop(text(R.string.profile_editProfile))
        // The change-password label may sit on a clickable node or inside one, so both cases are
        // matched; scrolling to the last match brings it into view before the click.
        compose.onAllNodes(hasText(text(R.string.button_changePassword)) and (hasClickAction() or hasParent(hasClickAction()))).onLast().performScrollTo().performClick()
        waitFor(text(R.string.changePassword_currentPassword))
        compose.typeIntoLastFields("Password1", "Newpassword2")
        compose.clickTop(text(R.string.button_changePassword))
        compose.waitUntil(10_000) { compose.waitForIdle(); anna.password == "Newpassword2" }
    }

    // Fills the signup page that shows [label], then goes on.
    private fun page(label: Int, vararg values: String) {
        waitFor(text(label))
        compose.waitForIdle()
        // Values go into the editable fields in index order; with no values, as for the zip code
        // page, the page is only waited for and the keyboard closed.
        values.forEachIndexed { i, v -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(v) }
        closeSoftKeyboard()
    }

    @Test
    fun signsUpAndTheAccountAwaitsActivation() {
        compose.onNodeWithContentDescription(text(R.string.profile_title)).performClick()
        compose.clickTop(text(R.string.createProfile_cta))
        page(R.string.textField_label_firstName, "Ida", "Holm")
        compose.clickTop(text(R.string.button_continue))
        page(R.string.textField_label_phoneNumber, "11223344", "ida@example.dk")
        compose.clickTop(text(R.string.button_continue))
        page(R.string.textField_label_zipcode)
        compose.clickTop(text(R.string.button_continue))
        page(R.string.signup_passwordScreen_title, "Secret123")
        // The last toggleable control on the password page is switched on before the create button
        // is pressed.
        compose.onAllNodes(isToggleable()).onLast().performClick()
        compose.clickTop(text(R.string.createProfile_cta))
        val state = backend.server.state
        compose.waitUntil(10_000) {
            compose.waitForIdle()
            // A new account counts only when its id is listed among pending activations, it
            // carries the entered e-mail and password, and it is still inactive.
            state.activations.values.any { id -> state.accounts.getValue(id).run { info.email == "ida@example.dk" && !active && password == "Secret123" } }
        }
    }
}
