/*
 * Shows a bottom sheet form where the user enters an email and a password to add a commuter card
 * agreement. CommuterAddScreen collects the view model's state, shows an error dialog when that
 * state asks for one, and wraps AddAgreementContent in a BottomSheetContainer. Each edit is passed
 * straight to the view model, while a FormValidator held by the content checks both fields and
 * decides whether the add button is enabled. Submitting, by the button or the password field's
 * Done key, calls addCommuterCard with the dismiss callback.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData
import dk.telnerex.ui.views.reusable.dialog.TextDialog
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyStringValidator
import dk.telnerex.ui.views.reusable.model.UIUploadState

@Composable
fun CommuterAddScreen(
    viewModel: CommuterAddViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
) {
    // Every emission of viewState recomposes this function, so the dialog, the close action and
    // the form all follow the latest state.
    val viewState: CommuterAddViewModel.ViewState by viewModel.viewState.collectAsState()

    // The dialog is drawn only while showErrorDialog is true. Its OK button and an outside
    // dismissal both call hideErrorDialog, so the view model decides when the dialog goes away.
    if (viewState.showErrorDialog) {
        TextDialog(
            title = stringResource(id = R.string.commuter_add_error_title),
            description = stringResource(id = R.string.commuter_add_error_description),
            primaryButton = SimpleButtonData(
                text = stringResource(id = R.string.button_ok),
                onClick = viewModel::hideErrorDialog,
            ),
            onDismissRequest = viewModel::hideErrorDialog,
        )
    }

    val focusManager = LocalFocusManager.current

    BottomSheetContainer(
        bottomSheetNavigator = bottomSheetNavigator,
        title = stringResource(id = R.string.commuter_add_title),
        // The sheet can only be dismissed while no upload is running
        onCloseAction = if (viewState.uploadState == UIUploadState.Idle) dismiss else null,
        modifier = Modifier.closeKeyboardOnClickOutside(focusManager),
    ) {
        // The dismiss lambda is handed to addCommuterCard instead of being called here, so closing
        // the sheet after an add is left to the view model.
        AddAgreementContent(
            state = viewState,
            onEmailChanged = viewModel::onEmailChanged,
            onPasswordChanged = viewModel::onPasswordChanged,
            onAddCommuterCard = {
                viewModel.addCommuterCard(dismiss)
            },
        )
    }
}

@Composable
private fun AddAgreementContent(
    state: CommuterAddViewModel.ViewState,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onAddCommuterCard: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // remember keeps a single FormValidator across recompositions, so per-field validation state
    // survives typing. Its coroutine scope comes from rememberCoroutineScope and is cancelled when
    // this content leaves composition. The email must pass EmailInputValidator, and the password
    // only needs to be non-empty.
    val validator = remember {
        FormValidator(
            validators = mapOf(
                CommuterAddFormField.Email to EmailInputValidator,
                CommuterAddFormField.Password to NonEmptyStringValidator,
            ),
            coroutineScope = coroutineScope
        )
    }
    // formValid and isAdding together enable the button. For example, a valid form while the
    // upload is Loading still gives a disabled button that shows a spinner.
    val formValid by validator.isFormValid().collectAsState()
    val isAdding = state.uploadState == UIUploadState.Loading

    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, this effect runs once when the content enters composition and moves focus to
    // the email field, which carries the focusRequester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Email
        StyledTextField(
            label = R.string.textField_label_email,
            input = state.email,
            onValueChange = onEmailChanged,
            validationKey = CommuterAddFormField.Email,
            validator = validator,
            modifier = Modifier.focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            onImeKeyAction = { focusManager.moveFocus(FocusDirection.Next) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Password
        StyledTextField(
            label = R.string.textField_label_password,
            input = state.password,
            onValueChange = onPasswordChanged,
            validationKey = CommuterAddFormField.Password,
            validator = validator,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            isPasswordField = true,
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Exit)
                focusManager.clearFocus()
                validator.submitAllFields()
                if (validator.isFormValid().value) {
                    // The Done key runs its own check. It clears focus and marks every field as
                    // submitted, then reads the validator's current value directly instead of the
                    // collected formValid. An invalid form is therefore not sent, and its field
                    // errors become visible.
                    onAddCommuterCard()
                }
            }
        )

        // A tap on the disabled add button below calls submitAllFields, so fields the user never
        // touched show their errors instead of the tap doing nothing.
        Spacer(modifier = Modifier.height(40.dp))

        // Add Button
        PrimaryButton(
            text = stringResource(id = R.string.button_add),
            modifier = Modifier.fillMaxWidth(),
            buttonConfig = ButtonConfig.Large,
            onClick = onAddCommuterCard,
            enabled = formValid && !isAdding,
            onClickDisabled = { validator.submitAllFields() },
            isLoading = isAdding
        )

        Spacer(modifier = Modifier.height(40.dp))
    }
}
