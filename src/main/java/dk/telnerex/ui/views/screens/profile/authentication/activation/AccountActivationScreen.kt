/*
 * Shows an account-activation bottom sheet whose content follows the authentication state exposed
 * by the view model. When the user is not authenticated, it hosts the asset-merge screen in its
 * account-activation flow and passes it the view model's activation action. Once authenticated, it
 * hands off to the browser callback. While loading, it shows an empty full-size box. Both
 * cancelling and dismissing after success go to the caller's single dismiss callback.
 */
package dk.telnerex.ui.views.screens.profile.authentication.activation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.LoginResult
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.profile.authentication.activation.AccountActivationViewModel.ViewState
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeFlowType
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeScreen
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeViewModel

@Composable
fun AccountActivationScreen(
    viewModel: AccountActivationViewModel,
    onDismiss: () -> Unit,
    activateInBrowser: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator
) {

    // Collecting the state flow recomposes the sheet on each new state, so the branch below
    // switches as authentication progresses.
    val viewState by viewModel.viewState.collectAsState()

    BottomSheetContainer(
        bottomSheetNavigator = bottomSheetNavigator
    ) {
        // Any authentication state other than these three renders nothing inside the sheet.
        when (viewState.authenticationState) {
            ViewState.AuthenticationState.NotAuthenticated -> AccountActivationContent(
                activateAction = viewModel::activateAccountAction,
                onCancelMerge = onDismiss,
                onDismiss = onDismiss
            )
            ViewState.AuthenticationState.Authenticated -> {
                // This runs as an effect, so it is invoked once when the state becomes
                // Authenticated, not on every recomposition.
                LaunchedEffect(Unit) {
                    activateInBrowser()
                }
            }
            // An empty box fills the sheet while loading, so no content or actions are shown until
            // the state settles.
            ViewState.AuthenticationState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
            else -> Unit
        }
    }
}

/**
 * Pads the merge screen and forwards the activation action and both dismissal callbacks to it
 * unchanged.
 */
@Composable
private fun AccountActivationContent(
    activateAction: (suspend () -> ManagerResult<LoginResult>),
    onCancelMerge: () -> Unit,
    onDismiss: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 32.dp)
    ) {

        // The merge view model is resolved through Hilt from the current view-model store owner,
        // unlike the activation view model, which the caller supplies.
        val mergeViewModel = hiltViewModel<AssetsMergeViewModel>()
        AssetsMergeScreen(
            viewModel = mergeViewModel,
            flowType = AssetsMergeFlowType.AccountActivation,
            action = activateAction,
            // Errors are passed through unchanged
            failure = { it },
            dismissForSuccess = onDismiss,
            onCancelMerge = onCancelMerge
        )
    }
}
