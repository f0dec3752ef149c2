/*
 * Renders the login bottom sheet from the view model's collected state. A sticky footer shows a
 * login button only while the state is Idle. The button is enabled once the validator reports a
 * valid form and the password has at least eight characters. The content area switches on the
 * upload state: Idle shows the input fields and a close button, and Action hands the login call to
 * AssetsMergeScreen. One scroll state is shared between the sheet container and the scrolling
 * input area.
 */
package dk.telnerex.ui.views.screens.profile.authentication.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.LoginResult
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.NavigationButton
import dk.telnerex.ui.views.reusable.buttons.NavigationButtonType
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.screens.profile.authentication.login.LoginViewModel.LoginState
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeFlowType
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeScreen
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeViewModel

@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    navigateToForgotPassword: () -> Unit,
    onDismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    // Reading the collected value here makes the whole screen recompose on every new ViewState
    // emission.
    val state = viewModel.viewState.collectAsState().value
    // remember has no keys, so the first validator obtained is kept for the life of this
    // composition.
    val validator = remember { viewModel.formValidator }
    // The footer is hidden in every state other than Idle, including Action, where the merge
    // screen takes over the sheet.
    val showButton = state.uploadState == LoginState.Idle
    // Both conditions must hold; for example, a form the validator accepts with the 7-character
    // password "abc1234" leaves the button disabled, and adding one more character enables it.
    val enableButton = validator.isFormValid().collectAsState().value && state.password.length >= 8
    // The same ScrollState goes to BottomSheetContainer and to the Idle branch's verticalScroll,
    // so the container sees the position of the input area.
    val scrollState = rememberScrollState()

    BottomSheetContainer(
        modifier = Modifier.fillMaxHeight(),
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = scrollState,
        stickyFooter = {
            AnimatedVisibility(
                visible = showButton,
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it }),
            ) {
                // A tap while disabled submits all fields through the validator, so their errors
                // show; an enabled tap logs in.
                BottomSheetButton(
                    text = stringResource(id = R.string.login_cta),
                    enabled = enableButton,
                    onDisabledClick = { validator.submitAllFields() },
                    onClick = viewModel::triggerLogin
                )
            }
        },
        content = {
            Box(
                modifier = Modifier.padding(
                    start = 24.dp, top = 32.dp, end = 24.dp, bottom = 16.dp,
                )
            ) {
                // Only view-model method references are passed down, so LoginContent depends on
                // the functions rather than on the view model type.
                LoginContent(
                    state = state,
                    validator = validator,
                    updateEmail = viewModel::updateEmail,
                    updatePassword = viewModel::updatePassword,
                    triggerLogin = viewModel::triggerLogin,
                    loginAction = viewModel::loginAction,
                    onFailure = viewModel::loginFailure,
                    navigateToForgotPassword = navigateToForgotPassword,
                    onDismiss = onDismiss,
                    onCancelMerge = viewModel::onCancelMerge,
                    scrollState = scrollState
                )
            }
        }
    )
}

/**
 * Chooses the sheet body from state.uploadState and forwards each callback to the branch that uses
 * it.
 */
@Composable
private fun LoginContent(
    state: LoginViewModel.ViewState,
    validator: IFormValidator,
    updateEmail: (String) -> Unit,
    updatePassword: (String) -> Unit,
    triggerLogin: () -> Unit,
    loginAction: suspend () -> ManagerResult<LoginResult>,
    onFailure: suspend (ManagerResult.Error) -> ManagerResult.Error,
    navigateToForgotPassword: () -> Unit,
    onDismiss: () -> Unit,
    onCancelMerge: () -> Unit,
    scrollState: ScrollState,
) {
    val focusManager = LocalFocusManager.current
    // Upload states other than Action and Idle fall through to an empty branch, so neither content
    // nor footer button is shown for them.
    when (state.uploadState) {
        // AssetsMergeScreen runs the suspend loginAction itself, passes errors through onFailure
        // and calls onDismiss on success; it gets its own Hilt-provided AssetsMergeViewModel.
        LoginState.Action -> {
            AssetsMergeScreen(
                viewModel = hiltViewModel<AssetsMergeViewModel>(),
                flowType = AssetsMergeFlowType.Login,
                action = loginAction,
                failure = onFailure,
                dismissForSuccess = onDismiss,
                onCancelMerge = onCancelMerge
            )
        }

        // closeKeyboardOnClickOutside gets the focus manager so a tap outside the fields can clear
        // focus and close the keyboard.
        LoginState.Idle -> {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .closeKeyboardOnClickOutside(focusManager)
                    .verticalScroll(scrollState),
            ) {
                LoginInputContent(
                    email = state.email,
                    password = state.password,
                    validator = validator,
                    updateEmail = updateEmail,
                    updatePassword = updatePassword,
                    triggerLogin = triggerLogin,
                    navigateToForgotPassword = navigateToForgotPassword
                )
                // The close button is declared after the inputs, so it is drawn above them, pinned
                // to the top-end corner of the scrolling Box.
                NavigationButton(
                    type = NavigationButtonType.Close,
                    modifier = Modifier.align(
                        Alignment.TopEnd
                    ),
                    onClick = onDismiss
                )
            }
        }

        else -> {}
    }
}
