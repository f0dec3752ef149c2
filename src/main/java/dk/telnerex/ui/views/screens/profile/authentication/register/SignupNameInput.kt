/*
 * Shows the name step of signup: a title, a 32dp gap, the shared name input, and another 32dp gap.
 * First and last name may be null and pass unchanged to the shared input. Edits go back to the
 * caller through the two callbacks. The validator and both keys pass straight through for field
 * checks.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.screens.profile.shared.userInfo.UserInfoNameInput

@Composable
fun SignupNameInput(
    firstNameValidationKey: IFormValidator.ValidationKey,
    lastNameValidationKey: IFormValidator.ValidationKey,
    validator: IFormValidator,
    firstName: String?,
    lastName: String?,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit
) {
    // Captured by the Done lambda below, so that lambda clears focus in this composition.
    val focusManager = LocalFocusManager.current

    Column {
        Text(
            text = stringResource(R.string.signup_nameScreen_title),
            style = h2Bold
        )

        Spacer(Modifier.height(32.dp))

        // Done is set as the last field's action, and pressing it clears focus instead of moving
        // on.
        UserInfoNameInput(
            firstNameValidationKey = firstNameValidationKey,
            lastNameValidationKey = lastNameValidationKey,
            validator = validator,
            firstName = firstName,
            lastName = lastName,
            onFirstNameChange = onFirstNameChange,
            onLastNameChange = onLastNameChange,
            lastImeAction = ImeAction.Done,
            onLastImeAction = { focusManager.clearFocus() }
        )

        Spacer(Modifier.height(32.dp))
    }
}
