/*
 * Decides where the main navigation starts. It walks a fixed, ordered list of onboarding flags
 * from settings and picks the route of the first flag that is still false, falling back to
 * Departures once every flag is true. It also exposes the developer-menu flag and marks an
 * onboarding step as done by writing true to settings.
 */
package dk.telnerex.ui.views.screens.main

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.ui.views.screens.config.ScreenRoute
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val settings: ISettings
) : ViewModel() {
    /**
     * Order matters: with SelectRouteCompleted true and OnboardingNotificationsCompleted false,
     * the next step is OnboardingNotifications even if location and login are also unfinished.
     */
    private val onboardingSteps = listOf(
        SettingsProperty.Onboarding.SelectRouteCompleted to ScreenRoute.OnboardingSelectRoute,
        SettingsProperty.Onboarding.OnboardingNotificationsCompleted to ScreenRoute.OnboardingNotifications,
        SettingsProperty.Onboarding.OnboardingLocationCompleted to ScreenRoute.OnboardingLocation,
        SettingsProperty.Onboarding.OnboardingLoginCompleted to ScreenRoute.OnboardingLogin
    )

    /**
     * The first onboarding step not yet completed, or Departures once all are.
     */
    val nextOnboardingStep: ScreenRoute
        get() = onboardingSteps.firstOrNull { !settings.latestValueFor(it.first) }?.second ?: ScreenRoute.Departures

    /**
     * Evaluated once when the view model is created, unlike nextOnboardingStep, which reads
     * settings again on every access; later completed steps do not change this value.
     */
    val startDestination = nextOnboardingStep

    /**
     * Whether the profile's developer-menu switch is on, read fresh on each call.
     */
    val showDeveloperMenu: Boolean
        get() = settings.latestValueFor(SettingsProperty.ShowDeveloperMenu)

    /**
     * Suspends while settings.update stores true for the given flag, so it must be called from a
     * coroutine.
     */
    suspend fun setOnboardingStepCompleted(step: SettingsProperty.Onboarding) {
        settings.update(step, true)
    }
}
