/*
 * Runs a login-style action through AssetsMergeViewModel when the screen enters composition, then
 * renders whatever MergeState the view model publishes: a merge-or-discard choice, an error with a
 * retry button, or a loading and success animation. AssetsMergeScreen collects the view state and
 * turns view-model calls into plain callbacks. AssetsMergeContent keeps only two pieces of local
 * state: the last merge method chosen and a coroutine scope for the delayed dismissal. Retry
 * behaves differently by error kind: an action error reruns the whole action, while a merging
 * error resends the last merge method.
 */
package dk.telnerex.ui.views.screens.profile.merge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.LoginResult
import dk.telnerex.managers.user.merge.AssetsMergeMethod
import dk.telnerex.ui.theme.h3
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.views.reusable.buttons.NavigationButton
import dk.telnerex.ui.views.reusable.buttons.NavigationButtonType
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.views.reusable.lottie.ShrinkingCheckmarkAnimationView
import dk.telnerex.ui.views.screens.profile.authentication.LoginAnimationState
import dk.telnerex.ui.views.screens.profile.authentication.LoginAnimationView
import dk.telnerex.ui.views.screens.profile.authentication.register.LoginAnimationMode

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun AssetsMergeContent(
    state: AssetsMergeViewModel.MergeState,
    flowType: AssetsMergeFlowType,
    retryAction: () -> Unit,
    handleMerge: (AssetsMergeMethod) -> Unit,
    cancelMerge: () -> Unit,
    dismissForSuccess: () -> Unit
) {
    // Maps each merge flow type to its matching animation mode, so the loading and success
    // animation matches the flow that led here.
    val loginMode = when (flowType) {
        AssetsMergeFlowType.Login -> LoginAnimationMode.Login
        AssetsMergeFlowType.ResetPassword -> LoginAnimationMode.ResetPassword
        AssetsMergeFlowType.AccountActivation -> LoginAnimationMode.Activation
    }
    val coroutineScope = rememberCoroutineScope()
    // Starts as Merge, so a merging error with no button press recorded in this composition
    // retries with Merge. Being remembered, it survives recomposition but resets if the content
    // leaves composition.
    val lastMergeMethod = remember { mutableStateOf(AssetsMergeMethod.Merge) }

    Box(Modifier, Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (state) {
                // The chosen method is stored before it is handed on, so the MergingError branch
                // can resend it later.
                AssetsMergeViewModel.MergeState.Merge -> ShrinkingCheckmarkAnimationView {
                    MergeView { method ->
                        lastMergeMethod.value = method
                        handleMerge(method)
                    }
                }
                is AssetsMergeViewModel.MergeState.MergingError -> {
                    // A failed merge is retried by sending the last chosen method again, not by
                    // rerunning the original action.
                    ErrorView(error = state.error, retry = { handleMerge(lastMergeMethod.value) })
                }
                is AssetsMergeViewModel.MergeState.ActionError -> {
                    // An action error reruns the original action and failure handler, not a merge.
                    ErrorView(error = state.error, retry = retryAction)
                }
                AssetsMergeViewModel.MergeState.Success, AssetsMergeViewModel.MergeState.Loading  -> {
                    // Loading and Success share this single LoginAnimationView call and differ
                    // only in its state argument, so the view stays at the same place in
                    // composition when loading turns into success.
                    val loginAnimationState = if (state == AssetsMergeViewModel.MergeState.Success) {
                        LoginAnimationState.Success(null)
                    } else {
                        LoginAnimationState.Loading
                    }

                    LoginAnimationView(
                        mode = loginMode,
                        state = loginAnimationState,
                        onAnimationEnd = {
                            if (state == AssetsMergeViewModel.MergeState.Success) {
                                // Only the Success state reacts to the animation ending: it waits
                                // 1000 ms, then dismisses. The job runs in the remembered scope,
                                // so it is cancelled if this content leaves composition before the
                                // delay ends.
                                coroutineScope.launch {
                                    delay(1000)
                                    dismissForSuccess()
                                }
                            }
                        }
                    )
                }
            }
        }

        // The close button is left out while loading or after success, so cancelMerge cannot be
        // triggered in those two states.
        if (state != AssetsMergeViewModel.MergeState.Loading && state != AssetsMergeViewModel.MergeState.Success) {
            NavigationButton(
                type = NavigationButtonType.Close,
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = cancelMerge
            )
        }
    }
}

@Composable
fun AssetsMergeScreen(
    viewModel: AssetsMergeViewModel,
    flowType: AssetsMergeFlowType,
    action: suspend () -> ManagerResult<LoginResult>,
    failure: suspend (ManagerResult.Error) -> ManagerResult.Error,
    dismissForSuccess: () -> Unit,
    onCancelMerge: () -> Unit
) {
    // collectAsState triggers a recomposition whenever the view model emits a new view state.
    val viewState = viewModel.viewState.collectAsState().value

    // The constant key makes this effect run once each time the screen enters composition.
    // Recomposition does not rerun it, even when new action or failure lambdas are passed in.
    LaunchedEffect(true) {
        viewModel.perform(action, failure)
    }

    // The merge and cancel callbacks go through the view model; cancelMerge receives onCancelMerge
    // rather than calling it here.
    AssetsMergeContent(
        state = viewState.state,
        flowType = flowType,
        retryAction = { viewModel.perform(action, failure) },
        handleMerge = viewModel::merge,
        cancelMerge = { viewModel.cancelMerge(onCancelMerge) },
        dismissForSuccess = dismissForSuccess
    )

}

@Composable
private fun ColumnScope.ErrorView(error: ManagerResult.Error, retry: () -> Unit) {
    val context = LocalContext.current

    // The elvis applies to the whole when. If an ErrorResource has a null messageResource, or an
    // ErrorString has a null message, the generic error_general text is shown instead.
    val errorMessage = when (error) {
        is ManagerResult.Error.ErrorResource -> error.messageResource?.let { context.getString(it) }
        is ManagerResult.Error.ErrorString -> error.message
    } ?: context.getString(R.string.error_general)

    // The image is decorative, so it has no content description.
    Image(
        painter = painterResource(id = R.drawable.error),
        contentDescription = null
    )

    Spacer(modifier = Modifier.height(24.dp))

    Text(
        text = errorMessage,
        textAlign = TextAlign.Center,
        style = h3
    )

    Spacer(modifier = Modifier.height(32.dp))

    SecondaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.common_tryAgain),
        onClick = retry
    )
}

/**
 * Shows the merge prompt. Its confirm button reports Merge and its deny button reports Discard to
 * the same callback.
 */
@Composable
private fun MergeView(
    handleMerge: (AssetsMergeMethod) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.merge_title),
            textAlign = TextAlign.Center,
            style = paragraphBold
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.merge_description),
            textAlign = TextAlign.Center,
            style = paragraph
        )

        Spacer(modifier = Modifier.height(24.dp))

        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.merge_button_confirm),
            onClick = { handleMerge(AssetsMergeMethod.Merge) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        SecondaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.merge_button_deny),
            onClick = { handleMerge(AssetsMergeMethod.Discard) }
        )
    }
}
