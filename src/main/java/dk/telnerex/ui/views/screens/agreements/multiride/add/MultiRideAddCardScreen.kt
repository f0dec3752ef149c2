/*
 * Shows a bottom-sheet form for adding an existing multi-ride card by its card number and an email
 * address. The view model's view state drives every field value, the upload state and the error
 * dialog, and each edit is passed straight back to the view model. The submit button calls
 * addMultiRideCard with the sheet's dismiss callback, so the view model decides whether to close
 * the sheet. Validation is local: a FormValidator keyed by MultiRideAddCardFormField checks both
 * fields and gates the button.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.add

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
import dk.telnerex.ui.views.reusable.input.validation.validators.MultiRideCardIdValidator
import dk.telnerex.ui.views.reusable.model.UIUploadState

@Composable
fun MultiRideAddCardScreen(
    viewModel: MultiRideAddCardViewModel,
    dismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator
) {
    // Reading .value here recomposes the whole screen on every emission of viewState, so the
    // dialog, close action and fields always reflect the latest state.
    val uiState = viewModel.viewState.collectAsState().value

    // The dialog is composed next to the sheet rather than inside it. Both the OK button and an
    // outside dismiss call hideErrorDialog, which is the only path on this screen that clears
    // showErrorDialog.
    if (uiState.showErrorDialog) {
        TextDialog(
            title = stringResource(
                id = R.string.multiRide_addExisting_error_title
            ),
            description = stringResource(
                id = R.string.multiRide_addExisting_error_description
            ),
            primaryButton = SimpleButtonData(
                text = stringResource(id = R.string.button_ok),
                onClick = viewModel::hideErrorDialog
            ),
            onDismissRequest = viewModel::hideErrorDialog
        )
    }

    // The sheet can only be dismissed while no upload is in progress
    BottomSheetContainer(
        modifier = Modifier.closeKeyboardOnClickOutside(LocalFocusManager.current),
        title = stringResource(R.string.multiRide_addExisting_cardNumber),
        onCloseAction = dismiss.takeIf { uiState.uploadState == UIUploadState.Idle },
        bottomSheetNavigator = bottomSheetNavigator,
        content = {
            AddCardContent(
                uiState = uiState,
                onMultiRideIdChanged = viewModel::onMultiRideIdChanged,
                onEmailChanged = viewModel::onEmailChanged,
                onAddMultiRideCard = {
                    viewModel.addMultiRideCard(dismiss)
                }
            )
        }
    )
}

/**
 * Holds no form values of its own: the field values come from uiState and edits go out through the
 * callbacks. Only validation and focus are kept locally.
 */
@Composable
private fun AddCardContent(
    uiState: MultiRideAddCardViewModel.ViewState,
    onMultiRideIdChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onAddMultiRideCard: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The validator is remembered so that its per-field state survives recomposition. It is bound
    // to the composition's coroutine scope, so its work ends when this content leaves composition.
    val validator = remember {
        FormValidator(
            validators = mapOf(
                MultiRideAddCardFormField.MultiRideCardId to MultiRideCardIdValidator,
                MultiRideAddCardFormField.Email to EmailInputValidator
            ),
            coroutineScope = coroutineScope
        )
    }
    // Reflects whether both validators currently accept their fields, and updates as the user
    // types.
    val submitEnabled by validator.isFormValid().collectAsState()
    val isLoading = uiState.uploadState == UIUploadState.Loading

    // For example, with a valid card number and email but uploadState Loading, this is true &&
    // !true = false, so the button stays disabled while an upload is running.
    val submitEnabledAndIdle: Boolean =
        submitEnabled && !isLoading

    val focusManager = LocalFocusManager.current
    val focusRequesterFirstField = remember { FocusRequester() }

    // With the Unit key this runs once when the content enters composition, giving focus to the
    // card number field so it is ready for typing.
    LaunchedEffect(Unit) {
        focusRequesterFirstField.requestFocus()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // The Next IME action moves focus on to the email field, matching the order of the fields.
        StyledTextField(
            modifier = Modifier.focusRequester(focusRequesterFirstField),
            input = uiState.multiRideCardId,
            validationKey = MultiRideAddCardFormField.MultiRideCardId,
            validator = validator,
            label = R.string.multiRide_addExisting_cardNumber,
            onValueChange = onMultiRideIdChanged,
            onImeKeyAction = { focusManager.moveFocus(FocusDirection.Next) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        StyledTextField(
            input = uiState.email,
            validationKey = MultiRideAddCardFormField.Email,
            validator = validator,
            label = R.string.textField_label_email,
            onValueChange = onEmailChanged,
            onImeKeyAction = { focusManager.clearFocus() },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            )
        )
        Spacer(modifier = Modifier.height(40.dp))
        // A tap on the disabled button goes to validator.submitAllFields instead of
        // onAddMultiRideCard, so the add action never fires from a disabled button.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.button_add),
            onClick = onAddMultiRideCard,
            onClickDisabled = { validator.submitAllFields() },
            buttonConfig = ButtonConfig.Large,
            enabled = submitEnabledAndIdle,
            isLoading = isLoading
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}
