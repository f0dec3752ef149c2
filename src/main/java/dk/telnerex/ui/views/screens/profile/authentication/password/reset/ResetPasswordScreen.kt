/*
 * Shows CreatePasswordView with one footer button until ResetPasswordViewModel.submit sets
 * isSubmitted. From then on title, close action and footer are all null and the body becomes
 * AssetsMergeScreen, which is given resetPasswordAction to run. A success and a cancel in that
 * screen both call dismiss. The validator is taken from the view model, so its state outlives
 * recompositions of this composable.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.reset

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.profile.authentication.password.create.CreatePasswordFormField
import dk.telnerex.ui.views.screens.profile.authentication.password.create.CreatePasswordView
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeFlowType
import dk.telnerex.ui.views.screens.profile.merge.AssetsMergeScreen

/**
 * The new password; once submitted, the merge screen runs the reset as it does a login.
 */
@Composable
fun ResetPasswordScreen(viewModel: ResetPasswordViewModel, dismiss: () -> Unit, bottomSheetNavigator: BottomSheetNavigator) {
    val state by viewModel.viewState.collectAsState()
    val validator = viewModel.formValidator
    val isFormValid by validator.isFormValid().collectAsState()

    BottomSheetContainer(
        title = stringResource(R.string.resetPassword_title).takeUnless { state.isSubmitted },
        onCloseAction = dismiss.takeUnless { state.isSubmitted },
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = if (state.isSubmitted) null else {
            {
                BottomSheetButton(
                    text = stringResource(R.string.resetPassword_cta),
                    enabled = isFormValid,
                    onDisabledClick = validator::submitAllFields,
                    onClick = viewModel::submit,
                )
            }
        },
    ) {
        if (state.isSubmitted) {
            // hiltViewModel() gives the merge screen its own view model, scoped to the current
            // ViewModelStoreOwner.
            AssetsMergeScreen(
                viewModel = hiltViewModel(),
                flowType = AssetsMergeFlowType.ResetPassword,
                action = viewModel::resetPasswordAction,
                failure = { it },
                dismissForSuccess = dismiss,
                onCancelMerge = dismiss,
            )
        } else {
            CreatePasswordView(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
                validationKey = CreatePasswordFormField.Password,
                validator = validator,
                password = state.password,
                onPasswordChange = viewModel::updatePassword,
            )
        }
    }
}
