/*
 * Checks first-launch onboarding with BackendRule(onboarded = false). StartTest walks the route,
 * notifications, location permission and login steps in order, and after each one asserts the flag
 * stored in backend.settings. StartResumeTest presets only SelectRouteCompleted and expects
 * startup at the notifications step. In both classes the backend rule wraps the compose rule, so
 * the settings exist before MainActivity launches.
 */
package dk.telnerex

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.ui.views.global.navigation.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    private val backend = BackendRule(onboarded = false)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    /**
     * Polls for up to ten seconds for at least one node with exactly this text, since screens and
     * route lists load asynchronously.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun string(id: Int) = compose.activity.getString(id)

    @Test
    fun firstLaunchGoesThroughOnboarding() {
        waitFor(string(R.string.onboarding_selectRoute_title))
        waitFor("Køge - Rønne")
        compose.onNodeWithText("Køge - Rønne").performClick()

        waitFor(string(R.string.onboarding_notifications_title))
        // The route flag is read only after the notifications title shows, by which time the route
        // tap has moved the flow on.
        assertTrue(backend.settings.latestValueFor(SettingsProperty.Onboarding.SelectRouteCompleted))
        // The single tap on Køge - Rønne must be counted exactly once, under key "3".
        assertEquals(1, backend.settings.latestValueFor(SettingsProperty.Tracking.RouteSelectedCounts)["3"])
        // Skipping still marks the notifications step completed, which is asserted once the next
        // screen appears.
        compose.onNodeWithText(string(R.string.onboarding_button_skip)).performClick()

        waitFor(string(R.string.permission_location_title))
        assertTrue(backend.settings.latestValueFor(SettingsProperty.Onboarding.OnboardingNotificationsCompleted))
        compose.onNodeWithText(string(R.string.onboarding_button_skip)).performClick()

        // The login step is recognised by its description text. Skipping it leads to the
        // departures screen and sets OnboardingLoginCompleted.
        waitFor(string(R.string.profile_login_description))
        compose.onNodeWithText(string(R.string.onboarding_button_skip)).performClick()

        waitFor(string(R.string.departuresScreen_title))
        assertTrue(backend.settings.latestValueFor(SettingsProperty.Onboarding.OnboardingLoginCompleted))
    }
}

@RunWith(AndroidJUnit4::class)
class StartResumeTest {
    private val backend = BackendRule(onboarded = false)
    private val stoppedAfterTheRoute = object : ExternalResource() {
        // Sits between the backend and compose rules, so this flag is stored before MainActivity
        // reads the settings at launch.
        override fun before() = runBlocking { backend.settings.update(SettingsProperty.Onboarding.SelectRouteCompleted, true) }
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(stoppedAfterTheRoute).around(compose)

    @Test
    fun restartResumesOnboardingWhereItStopped() {
        val title = compose.activity.getString(R.string.onboarding_notifications_title)
        // Only the notifications title is awaited: with the route step already marked done,
        // startup should begin at the next step.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
    }
}
