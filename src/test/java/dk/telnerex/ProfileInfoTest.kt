/*
 * Drives MainActivity's profile screens end to end against BackendRule, opening a profile row by
 * its string resource and then waiting for the result either on screen or in backend.server.state.
 * The rule chain starts backend first, then login, then the compose rule, so the settings already
 * hold an auth token for U1 when the activity launches. The shown and click helpers poll the
 * semantics tree for up to ten seconds because the screens fill in asynchronously.
 */
package dk.telnerex

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.ui.views.global.navigation.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProfileInfoTest {
    private val backend = BackendRule()
    private val login = object : ExternalResource() {
        // runBlocking makes before() wait until the token that the server state returns for U1 is
        // stored under AuthToken, so the write is finished before the compose rule starts the
        // activity.
        override fun before() = runBlocking { backend.settings.update(SettingsProperty.AuthToken, backend.server.state.login("U1")) }
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(login).around(compose)

    /**
     * With substring = true, a node counts when its text merely contains the value, not only when
     * its text is exactly the value.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun click(text: String) {
        compose.waitUntil(10_000) { shown(text) }
        // The first exact match is used. performScrollTo is wrapped in runCatching because it can
        // fail on a node outside a scrollable container, and the click should still happen in that
        // case.
        compose.onAllNodesWithText(text)[0].apply { runCatching { performScrollTo() } }.performClick()
    }

    private fun openFromProfile(row: Int) {
        // The profile entry is found by its content description, the profile_title string, not by
        // any visible text.
        compose.onNodeWithContentDescription(compose.activity.getString(R.string.profile_title)).performClick()
        click(compose.activity.getString(row))
    }

    @Test
    fun subscribesToANewsletter() {
        openFromProfile(R.string.profileInfo_newslettersTitle)
        compose.waitUntil(10_000) { shown("Nordlinjen") }
        // Picks the toggleable node that shares a parent with the Nordlinjen label, and [0] takes
        // the first of any matches.
        compose.onAllNodes(isToggleable() and hasAnySibling(hasText("Nordlinjen")))[0].performClick()
        // Passes only once the server state holds the pair (true, true) for this e-mail on
        // SiteDTO.Mols.
        compose.waitUntil(10_000) { backend.server.state.newsletters["anna@example.dk" to SiteDTO.Mols] == (true to true) }
    }

    /** Newsletters need the account's e-mail: once logged out, the profile has no Newsletters row. */
    @Test
    fun aGuestProfileHasNoNewsletters() {
        openFromProfile(R.string.profile_logoutTitle)
        compose.waitUntil(10_000) { shown(compose.activity.getString(R.string.login_cta)) }
        assertFalse(shown(compose.activity.getString(R.string.profileInfo_newslettersTitle)))
    }

    @Test
    fun departurePricesComeInTheChosenCurrency() {
        // DKK must show before the change, so the later wait for DKK to be gone proves that
        // choosing EUR replaced it.
        compose.waitUntil(10_000) { shown("DKK") }
        openFromProfile(R.string.profileInfo_currencyTitle)
        click("EUR")
        compose.waitUntil(10_000) { !shown("DKK") && shown("EUR") }
    }

    @Test
    fun opensAnFaqSubjectAtAQuestion() {
        openFromProfile(R.string.profileInfo_faqTitle)
        click("Kan jeg ændre min billet?")
        compose.waitUntil(10_000) { shown("Ja, indtil afgang mod et ændringsgebyr.") }
    }
}
