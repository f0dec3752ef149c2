/*
 * Launches MainActivity with ACTION_VIEW intents carrying web links and checks where each link
 * leads, against state seeded on the backend rule's server before launch. The RuleChain makes the
 * backend rule the outer one, so it is set up before the compose rule and torn down after it. Each
 * intent is aimed at MainActivity with setClass. The test then waits on the UI or on server state
 * for up to ten seconds, and a timeout fails it.
 */
package dk.telnerex

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso.closeSoftKeyboard
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Booking
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.threeten.bp.LocalTime

@RunWith(AndroidJUnit4::class)
class DeepLinkTest {
    private val backend = BackendRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun activationLinkActivatesTheAccount() {
        // Deactivates the seeded account U1 first, so the test can only pass if the link turns it
        // back on; getValue throws if U1 is not seeded.
        val account = backend.server.state.accounts.getValue("U1").apply { active = false }
        backend.server.state.activations["T1"] = account.userId
        val link = Uri.parse("https://www.example.dk/profil/aktivering?token=T1")
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, link).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ).use {
            // This wait is the test's only check: it fails with a timeout unless the server marks
            // the account active within 10 seconds.
            compose.waitUntil(10_000) { account.active }
        }
    }

    /** Once a reset link's sheet is done, the start screen shows with its bars: the profile opens and the new password logs in. */
    @Test
    fun resetLinkLeavesTheStartScreenToLogInWithTheNewPassword() {
        backend.server.state.resets["R1"] = "U1"
        val link = Uri.parse("https://www.example.dk/profil/reset?token=R1")
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, link).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ).use {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // Matches the string either on a clickable node or on a child of one, waits for it,
            // then clicks the last match, since sheets stack over screens that stay in the
            // semantics tree.
            fun click(id: Int) = (hasText(context.getString(id)) and (hasClickAction() or hasParent(hasClickAction()))).let { button ->
                compose.waitUntil(10_000) { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
                // performScrollTo throws when the node has no scrollable ancestor; runCatching
                // swallows that so the click still happens.
                compose.onAllNodes(button).onLast().apply { runCatching { performScrollTo() } }.performClick()
            }
            fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
            waitFor(context.getString(R.string.resetPassword_title))
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Newpassword2")
            closeSoftKeyboard()
            click(R.string.resetPassword_cta)
            val done = context.getString(R.string.resetPassword_success)
            waitFor(done)
            // Once the success text has gone, the sheet has closed and the start screen's profile
            // icon can be tapped.
            compose.waitUntil(10_000) { compose.onAllNodesWithText(done).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithContentDescription(context.getString(R.string.profile_title)).performClick()
            click(R.string.profile_logoutTitle)
            click(R.string.login_cta)
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("anna@example.dk")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("Newpassword2")
            closeSoftKeyboard()
            // This has the same text as the button that opened the login screen, so click takes
            // the last match, the button in the login sheet.
            click(R.string.login_cta)
            waitFor("Anna")
        }
    }

    /** A check-in link opens its ticket's details, where early check-in starts. */
    @Test
    fun checkInLinkOpensTheTicket() {
        val booking = Booking(backend.server.state.nextNumber(), "11223344", "AAR-ODD", 1, LocalTime.of(8, 30), "WALK")
        backend.server.state.bookings[booking.number] = booking
        val link = Uri.parse("https://www.example.dk/check-in?orderid=${booking.number}&phone=${booking.phone}")
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, link).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ).use { scenario ->
            var checkIn = ""
            // The string is read from the activity's resources inside onActivity and captured in
            // checkIn for the wait below.
            scenario.onActivity { checkIn = it.getString(R.string.tickets_earlyCheckIn_checkIn) }
            compose.waitUntil(10_000) { compose.onAllNodesWithText(checkIn).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
