/*
 * Shows the onboarding login step and decides when it is done. Boolean results left by the signup
 * and forgot-password screens are read as state, and a LoginViewModel is attached to the shown
 * screen. A successful return and a skip both end the step the same way: first mark login
 * completed on MainViewModel, then navigate to its nextOnboardingStep.
 */
package dk.telnerex.ui.views.screens.config.regular.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dk.telnerex.extensions.getNavResultAsStateFlow
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.main.MainViewModel
import dk.telnerex.ui.views.screens.onboarding.login.OnboardingLoginScreen
import dk.telnerex.ui.views.screens.profile.authentication.login.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Provides the screen configuration for [OnboardingLoginScreen].
 */
object OnboardingLoginScreenConfig : BaseOnboardingScreenConfig(
    ScreenRoute.OnboardingLogin
) {

    @Composable
    override fun ContentComposable(
        mainViewModel: MainViewModel,
        navBackStackEntry: NavBackStackEntry,
        navController: NavHostController,
        stickyTopBar: (@Composable () -> Unit) -> Unit
    ) {
        val coroutineScope = rememberCoroutineScope()

        // Each result is null when no flow is returned or the flow holds null. Only true counts
        // below, so false or null keeps the user on this screen.
        val signUpResult: Boolean? = navController.getNavResultAsStateFlow<Boolean>(
            "SignupViewModelResult"
        )?.collectAsState()?.value
        val forgotPasswordResult: Boolean? = navController.getNavResultAsStateFlow<Boolean>(
            "ForgotPasswordViewModelResult"
        )?.collectAsState()?.value

        // Keyed on both results, so the effect reruns whenever either one changes. For example,
        // signup going from null to true triggers completion.
        LaunchedEffect(signUpResult, forgotPasswordResult) {
            // Coming back from signup or forgot password with a successful result completes this onboarding step
            if (signUpResult == true || forgotPasswordResult == true) {
                coroutineScope.launch {
                    mainViewModel.setOnboardingStepCompleted(SettingsProperty.Onboarding.OnboardingLoginCompleted)
                    navController.popAndNavigate(mainViewModel.nextOnboardingStep)
                }
            }
        }

        val loginViewModel: LoginViewModel = hiltViewModel()
        // The tracking route is set only when the destination has a route; a null route skips
        // tracking.
        navBackStackEntry.destination.route?.let { route ->
            loginViewModel.setTrackingScreenRoute(ScreenRoute.fromRoute(route))
        }

        OnboardingLoginScreen(
            viewModel = loginViewModel,
            onClickGoToSignupScreen = {
                navController.navigate(ScreenRoute.Signup.route)
            },
            onClickForgottenPassword = {
                navController.navigate(ScreenRoute.ForgotPassword.route)
            },
            onSkip = {
                coroutineScope.launch {
                    // A skip takes the same completion and navigation path as a successful signup
                    // or password reset.
                    mainViewModel.setOnboardingStepCompleted(SettingsProperty.Onboarding.OnboardingLoginCompleted)
                    navController.popAndNavigate(mainViewModel.nextOnboardingStep)
                }
            }
        )
    }
}
