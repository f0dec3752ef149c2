/*
 * Shows a bottom sheet with a current-password field, a new-password view and a sticky button that
 * calls submit on the view model. The view model owns both passwords and the loading flag. The
 * screen forwards each edit and disables the inputs and the button while loading. One
 * FormValidator covers both inputs, keyed by two field keys borrowed from the login and
 * create-password forms. Each input is given its key, so it registers against the matching rule,
 * and isFormValid combines them for the button.
 */
package dk.telnerex.ui.views.screens.profile.edit.changePassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyStringValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PasswordInputValidator
import dk.telnerex.ui.views.screens.profile.authentication.login.LoginFormField
import dk.telnerex.ui.views.screens.profile.authentication.password.create.CreatePasswordFormField
import dk.telnerex.ui.views.screens.profile.authentication.password.create.CreatePasswordView

@Composable
fun ChangePasswordScreen(viewModel: ChangePasswordViewModel, popBackStack: () -> Unit, bottomSheetNavigator: BottomSheetNavigator) {
    val state by viewModel.viewState.collectAsState()
    val scope = rememberCoroutineScope()
    // remember keeps one validator, with the fields registered on it, across recompositions. It
    // runs in this composition's coroutine scope.
    val validator = remember {
        // The current password only has to be non-empty. The new password must pass
        // PasswordInputValidator.
        FormValidator(mapOf(LoginFormField.Password to NonEmptyStringValidator, CreatePasswordFormField.Password to PasswordInputValidator), scope)
    }
    val isFormValid by validator.isFormValid().collectAsState()
    val focusManager = LocalFocusManager.current

    // The button is enabled only when the form is valid and nothing is loading. A tap on the
    // disabled button calls validator.submitAllFields instead of submit. popBackStack is passed to
    // submit rather than called here.
    BottomSheetContainer(
        title = stringResource(R.string.button_changePassword),
        onCloseAction = popBackStack,
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_changePassword),
                enabled = isFormValid && !state.isLoading,
                isLoading = state.isLoading,
                onDisabledClick = validator::submitAllFields,
                onClick = { viewModel.submit(popBackStack) },
            )
        },
    ) {
        Column(Modifier.padding(start = 24.dp, end = 24.dp, bottom = 32.dp)) {
            // The IME Next action moves focus down to the new-password input.
            StyledTextField(
                label = R.string.changePassword_currentPassword,
                input = state.currentPassword,
                onValueChange = viewModel::updateCurrentPassword,
                onImeKeyAction = { focusManager.moveFocus(FocusDirection.Down) },
                isPasswordField = true,
                enabled = !state.isLoading,
                validationKey = LoginFormField.Password,
                validator = validator,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            )
            // This uses the CreatePasswordFormField key, so PasswordInputValidator applies to this
            // field instead of the non-empty rule.
            CreatePasswordView(
                modifier = Modifier.padding(top = 16.dp),
                label = R.string.changePassword_newPassword,
                validationKey = CreatePasswordFormField.Password,
                validator = validator,
                password = state.newPassword,
                onPasswordChange = viewModel::updateNewPassword,
                enabled = !state.isLoading,
            )
        }
    }
}
