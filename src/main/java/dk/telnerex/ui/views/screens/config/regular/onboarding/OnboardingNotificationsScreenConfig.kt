/*
 * Supplies the content for the onboarding notifications step by handing a Hilt-provided
 * OnboardingNotificationViewModel to OnboardingNotificationsScreen along with a goNext callback.
 * That callback launches a coroutine that first stores this step's completion through
 * MainViewModel, then passes the route from nextOnboardingStep to popAndNavigate.
 */
package dk.telnerex.ui.views.screens.config.regular.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.onboarding.notifications.OnboardingNotificationViewModel
import dk.telnerex.ui.views.screens.onboarding.notifications.OnboardingNotificationsScreen
import kotlinx.coroutines.launch

/**
 * Onboarding notifications screen
 */
internal object OnboardingNotificationsScreenConfig : BaseOnboardingScreenConfig(
    screenRoute = ScreenRoute.OnboardingNotifications
) {

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // The scope is tied to this composition, so a goNext job still running is cancelled if the
        // screen leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // With no arguments, hiltViewModel scopes the view model to the current navigation back
        // stack entry.
        val model: OnboardingNotificationViewModel = hiltViewModel()

        OnboardingNotificationsScreen(
            model = model,
            goNext = {
                coroutineScope.launch {
                    // The step is recorded as completed before nextOnboardingStep is read, so
                    // the next route is looked up after this step's completion is stored.
                    mainViewModel
                        .setOnboardingStepCompleted(SettingsProperty.Onboarding.OnboardingNotificationsCompleted)
                    navController.popAndNavigate(mainViewModel.nextOnboardingStep)
                }

            }
        )
    }
}
