/*
 * The onboarding login step, built on LoginViewModel. While the view state's upload state is
 * Action, it hands the screen over to the assets merge flow and wires the view model's login
 * action, failure and cancel handlers into it. Otherwise it shows the shared login form with a
 * login button, a sign-up button and a skip button.
 */
package dk.telnerex.ui.views.screens.onboarding.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.reusable.buttons.TertiaryButton
import dk.telnerex.ui.views.screens.profile.authentication.login.LoginInputContent
import dk.telnerex.ui.views.screens.profile.authentication.login.LoginViewModel
import dk.telnerex.ui.views.screens.profile.authentication.login.LoginViewModel.LoginState
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeFlowType
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeScreen
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeViewModel

/**
 * The login form as an onboarding step. A finished login goes on through [onSkip], as skipping
 * does.
 */
@Composable
fun OnboardingLoginScreen(
    viewModel: LoginViewModel,
    onClickGoToSignupScreen: () -> Unit,
    onClickForgottenPassword: () -> Unit,
    onSkip: () -> Unit,
) {
    val state = viewModel.viewState.collectAsState().value
    // Remembered, so the validator read at first composition is kept across recompositions; the
    // form, the button's enabled state and its disabled click all use this one instance.
    val validator = remember { viewModel.formValidator }
    // Once login reaches Action, the merge screen replaces the whole form, and the early return
    // keeps the form from being composed beneath it.
    if (state.uploadState == LoginState.Action) {
        // A fresh AssetsMergeViewModel is obtained through Hilt, and success of the merge is
        // routed to onSkip.
        AssetsMergeScreen(
            viewModel = hiltViewModel<AssetsMergeViewModel>(),
            flowType = AssetsMergeFlowType.Login,
            action = viewModel::loginAction,
            failure = viewModel::loginFailure,
            dismissForSuccess = onSkip,
            onCancelMerge = viewModel::onCancelMerge
        )
        return
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The form receives triggerLogin as well, so login can be started from inside the form as
        // well as from the button below.
        LoginInputContent(
            description = stringResource(R.string.profile_login_description),
            email = state.email,
            password = state.password,
            validator = validator,
            updateEmail = viewModel::updateEmail,
            updatePassword = viewModel::updatePassword,
            triggerLogin = viewModel::triggerLogin,
            navigateToForgotPassword = onClickForgottenPassword
        )
        // Enabled only when the validator's flow says the form is valid and the password has at
        // least 8 characters, so a 7-character password keeps the button disabled even if the
        // validator accepts it. submitAllFields is passed for clicks while disabled.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = stringResource(R.string.login_cta),
            onClick = viewModel::triggerLogin,
            onClickDisabled = validator::submitAllFields,
            enabled = validator.isFormValid().collectAsState().value && state.password.length >= 8
        )
        // The sign-up path leaves this step through onClickGoToSignupScreen instead of onSkip.
        SecondaryButton(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            text = stringResource(R.string.onboarding_login_signup),
            onClick = onClickGoToSignupScreen
        )
        // Skipping and a completed merge both call onSkip, so the caller receives the same signal
        // for either.
        TertiaryButton(text = stringResource(R.string.onboarding_button_skip), onClick = onSkip)
    }
}
