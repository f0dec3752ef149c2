/*
 * Shows a full-screen loading indicator while it collects deep link states from the view model and
 * hands each state to the matching navigation callback. The callbacks only receive fields copied
 * out of the state, and the reset of the view model's state comes after collection.
 */
package dk.telnerex.ui.views.screens.deeplink

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import dk.telnerex.model.config.Site
import dk.telnerex.ui.views.reusable.LoadingComponent
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows a loading indicator while navigating to the screen that matches the current deep link state.
 */
@Composable
fun DeepLinkScreen(
    viewModel: DeepLinkViewModel,
    navigateToEarlyCheckIn: (phone: String, reservationNumber: String, site: Site) -> Unit,
    navigateToAccountActivation: (token: String, originalUrl: String) -> Unit,
    navigateToResetPassword: (token: String, originalUrl: String) -> Unit,
    navigateToHome: () -> Unit,
) {
    // Keyed on the constant true, so the effect starts once when the screen enters composition and
    // is cancelled when it leaves.
    LaunchedEffect(true) {
        viewModel.deepLinkState.collectLatest { state ->
            when (state) {
                DeepLinkState.ShowHomeScreen -> navigateToHome()

                is DeepLinkState.ShowEarlyCheckIn ->
                    navigateToEarlyCheckIn(state.phone, state.reservationNumber, state.site)

                is DeepLinkState.ShowPasswordReset ->
                    navigateToResetPassword(state.token, state.originalUrl)

                is DeepLinkState.ShowAccountActivation ->
                    navigateToAccountActivation(state.token, state.originalUrl)

                // A null state sends the user home, the same as ShowHomeScreen.
                null -> navigateToHome()
            }
        }
        // This runs only once collection of deepLinkState has finished.
        viewModel.resetDeepLinkState()
    }

    LoadingComponent(modifier = Modifier.fillMaxSize(), isLoading = true) {}
}
