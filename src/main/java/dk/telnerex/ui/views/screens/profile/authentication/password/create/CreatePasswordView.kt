/*
 * Lays out a password text field with the four password-rule rows beneath it. The caller owns the
 * password state: each edit goes out through onPasswordChange, and the new value comes back as
 * password. That value feeds both the field and every rule row. Pressing Done on the keyboard
 * clears focus instead of moving to another field.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.create

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PasswordInputValidator

@Composable
fun CreatePasswordView(
    modifier: Modifier = Modifier,
    @StringRes label: Int = R.string.textField_label_password,
    validationKey: IFormValidator.ValidationKey,
    validator: IFormValidator?,
    password: String,
    onPasswordChange: (String) -> Unit,
    enabled: Boolean = true,
) {
    // Read during composition so the onImeKeyAction callback can use it later.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // validationKey and validator are handed straight to the field, and a null validator is
        // passed through unchanged.
        StyledTextField(
            input = password,
            label = label,
            isPasswordField = true,
            onValueChange = onPasswordChange,
            onImeKeyAction = {
                focusManager.clearFocus()
            },
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
            validationKey = validationKey,
            validator = validator,
            enabled = enabled,
        )
        // The rule rows are shown whatever enabled is set to. They check the same password string
        // that the field displays.
        SignupPasswordValidationView(
            modifier = Modifier.padding(top = 12.dp),
            password = password,
            labelAndValidators = labelAndValidators(),
        )
    }
}

/**
 * Builds a new map on each call, so every recomposition of CreatePasswordView creates a fresh one.
 * Keys are string resource ids for the hint text and values are the matching validators. mapOf
 * keeps this order for display.
 */
private fun labelAndValidators(): Map<Int, IInputValidator.StringValidator> =
    mapOf(
        R.string.signup_passwordScreen_hint_length to PasswordInputValidator.LengthValidator,
        R.string.signup_passwordScreen_hint_lowerCase to PasswordInputValidator.LowercaseValidator,
        R.string.signup_passwordScreen_hint_upperCase to PasswordInputValidator.UppercaseValidator,
        R.string.signup_passwordScreen_hint_numberOrSymbol to PasswordInputValidator.NumberOrSpecialCharacterValidator,
    )
