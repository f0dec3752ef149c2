/*
 * Shows the location onboarding step with its Hilt-provided view model. When the user continues,
 * it records the step as completed in MainViewModel and then navigates to the step that
 * MainViewModel reports as next. Both calls run inside one coroutine.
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
import dk.telnerex.ui.views.screens.onboarding.location.OnboardingLocationScreen
import dk.telnerex.ui.views.screens.onboarding.location.OnboardingLocationViewModel

import kotlinx.coroutines.launch

object OnboardingLocationScreenConfig : BaseOnboardingScreenConfig(
    screenRoute = ScreenRoute.OnboardingLocation
) {
    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        // The scope is bound to this composable, so a launched navigation is cancelled if the
        // content leaves composition before it finishes.
        val scope = rememberCoroutineScope()
        val viewModel = hiltViewModel<OnboardingLocationViewModel>()

        OnboardingLocationScreen(
            viewModel,
            onNavigateNext = {
                scope.launch {
                    mainViewModel.setOnboardingStepCompleted(SettingsProperty.Onboarding.OnboardingLocationCompleted)
                    // nextOnboardingStep is read only after setOnboardingStepCompleted returns;
                    // popAndNavigate then drops this location step from the back stack.
                    navController.popAndNavigate(mainViewModel.nextOnboardingStep)
                }
            },
        )
    }
}
