/*
 * Renders the register-Brobizz bottom sheet. It reads the input and loading state from the view
 * model, checks the single number field with a FormValidator, and shows a footer button that
 * starts registration. Text edits go to the view model's updateBrobizzNumber. The same validator
 * both decides whether the button is enabled and is handed to ProfileBrobizzInputContent.
 */
package dk.telnerex.ui.views.screens.profile.brobizz.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.screens.profile.brobizz.shared.ProfileBrobizzInputContent

@Composable
fun ProfileBrobizzRegisterScreen(
    viewModel: ProfileBrobizzRegisterViewModel,
    dismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val inputState = viewModel.inputState.collectAsState().value
    val viewState = viewModel.viewState.collectAsState().value
    val coroutineScope = rememberCoroutineScope()

    // remember keeps one FormValidator across recompositions, so its field state is not rebuilt on
    // every redraw. Its coroutine scope belongs to this composition and is cancelled when the
    // screen leaves it.
    val validator = remember {
        FormValidator(
            mapOf(
                BrobizzInputFormField.BrobizzNumber to BrobizzInputValidator,
            ),
            coroutineScope,
        )
    }
    // Because this is collected as state, the screen recomposes and the button's enabled flag
    // updates whenever the validator's result changes.
    val isFormValid = validator.isFormValid().collectAsState().value

    // A tap on the disabled button runs validation on every field; an enabled tap registers.
    // The button stays disabled while loading, so a second request cannot start during one in
    // flight.
    BottomSheetContainer(
        modifier = Modifier.closeKeyboardOnClickOutside(LocalFocusManager.current),
        title = stringResource(id = R.string.profile_brobizz_register),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(id = R.string.profile_brobizz_register),
                enabled = isFormValid && !viewState.isLoading,
                isLoading = viewState.isLoading,
                onDisabledClick = validator::submitAllFields,
                onClick = { viewModel.registerBrobizz(dismiss) },
            )
        },
    ) {
        // Edits go straight to the view model, and the validator passed here is the same instance
        // that gates the footer button.
        ProfileBrobizzInputContent(
            input = inputState.brobizzNumber,
            onValueChange = viewModel::updateBrobizzNumber,
            isLoading = viewState.isLoading,
            validator = validator,
        )
    }
}
