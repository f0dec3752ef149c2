package dk.telnerex

import androidx.test.core.app.ApplicationProvider
import dk.telnerex.backend.Backend
import dk.telnerex.backend.BackendServer
import dk.telnerex.model.settings.Settings
import dk.telnerex.model.settings.SettingsProperty
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Starts the backend stand-in for one test and points the app's BaseUrl setting at it before the
 * activity starts (put it outside the compose rule with RuleChain). With [onboarded], the onboarding
 * steps count as done, so the app opens on Departures.
 */
class BackendRule(private val onboarded: Boolean = true) : ExternalResource() {
    lateinit var server: BackendServer
    val settings by lazy { Settings(ApplicationProvider.getApplicationContext()) }

    override fun before() {
        server = Backend.start()
        runBlocking {
            settings.update(SettingsProperty.BaseUrl, server.baseUrl)
            if (onboarded) {
                listOf(
                    SettingsProperty.Onboarding.SelectRouteCompleted,
                    SettingsProperty.Onboarding.OnboardingNotificationsCompleted,
                    SettingsProperty.Onboarding.OnboardingLocationCompleted,
                    SettingsProperty.Onboarding.OnboardingLoginCompleted
                ).forEach { settings.update(it, true) }
            }
        }
    }

    override fun after() = server.stop()
}
