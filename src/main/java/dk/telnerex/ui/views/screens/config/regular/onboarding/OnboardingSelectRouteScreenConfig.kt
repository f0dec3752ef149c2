package dk.telnerex.ui.views.screens.config.regular.onboarding

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.onboarding.selectRoute.OnboardingSelectRouteScreen
import dk.telnerex.ui.views.screens.onboarding.selectRoute.OnboardingSelectRouteViewModel

/**
 * Onboarding select routes configuration
 */
internal object OnboardingSelectRouteScreenConfig : BaseOnboardingScreenConfig(
    screenRoute = ScreenRoute.OnboardingSelectRoute
) {

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        val model: OnboardingSelectRouteViewModel = hiltViewModel()

        // Unlike the notifications step, proceed records no completion here. It only pops this
        // screen and opens the next onboarding route, synchronously and without a coroutine.
        OnboardingSelectRouteScreen(
            viewModel = model,
            proceed = { navController.popAndNavigate(mainViewModel.nextOnboardingStep) }
        )
    }
}
