/*
 * Renders a first-name and last-name text field pair stacked in a column. Each field is bound to a
 * caller-held value and change callback, and is checked through the shared validator under its own
 * validation key. The first field's keyboard action moves focus forward, while the caller supplies
 * both the action and the handler for the last field. Both fields share the enabled flag.
 */
package dk.telnerex.ui.views.screens.profile.shared.userInfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * Holds no state of its own: the shown text comes only from firstName and lastName, with null
 * shown as empty, and edits are passed straight to the change callbacks.
 */
@Composable
fun UserInfoNameInput(
    firstNameValidationKey: IFormValidator.ValidationKey,
    lastNameValidationKey: IFormValidator.ValidationKey,
    validator: IFormValidator,
    firstName: String?,
    lastName: String?,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    lastImeAction: ImeAction,
    onLastImeAction: () -> Unit,
    enabled: Boolean = true,
) {
    // Read during composition so the first field's Next handler can move focus without the caller
    // passing in a focus reference.
    val focusManager = LocalFocusManager.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        StyledTextField(
            label = R.string.textField_label_firstName,
            input = firstName ?: "",
            onValueChange = onFirstNameChange,
            // The "next" action moves focus on to the last name field
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Next)
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            ),
            validationKey = firstNameValidationKey,
            validator = validator,
            enabled = enabled
        )

        // The 16 dp top padding separates the two fields. The caller chooses this field's keyboard
        // action and its handler, so the same pair can either end a form or lead into later
        // inputs.
        StyledTextField(
            modifier = Modifier.padding(top = 16.dp),
            label = R.string.textField_label_lastName,
            input = lastName ?: "",
            onValueChange = onLastNameChange,
            onImeKeyAction = onLastImeAction,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = lastImeAction
            ),
            validationKey = lastNameValidationKey,
            validator = validator,
            enabled = enabled
        )
    }
}
