/*
 * Stateless Compose section that stacks a phone-number input above an email field. Both fields
 * check their input through one shared IFormValidator, with a separate key for the country code,
 * the national number and the email. Values come from the caller and edits return through
 * callbacks. Choosing the country code is handed to the caller via showPhoneNumberCodeSelector.
 * The email field is last, so it carries the caller's IME action.
 */
package dk.telnerex.ui.views.screens.profile.shared.userInfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.views.reusable.input.PhoneNumberInput
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

@Composable
fun UserInfoContactInput(
    phoneNumber: PhoneNumber,
    email: String,
    onPhoneNumberChange: (PhoneNumber) -> Unit,
    onEmailChange: (String) -> Unit,
    showPhoneNumberCodeSelector: () -> Unit,
    countryCodeValidationKey: IFormValidator.ValidationKey,
    nationalNumberValidationKey: IFormValidator.ValidationKey,
    emailValidationKey: IFormValidator.ValidationKey,
    validator: IFormValidator,
    lastImeAction: ImeAction,
    onLastImeAction: () -> Unit,
    enabled: Boolean = true
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The two keys let the validator report errors on the country code and the national number
        // separately, against the same validator that checks the email.
        PhoneNumberInput(
            phoneNumber = phoneNumber,
            onPhoneNumberChange = onPhoneNumberChange,
            showPhoneNumberCodeSelector = showPhoneNumberCodeSelector,
            nationalNumberValidationKey = nationalNumberValidationKey,
            countryCodeValidationKey = countryCodeValidationKey,
            validator = validator,
            enabled = enabled
        )

        // The email field is validated under its own key and shows an email keyboard whose action
        // key runs onLastImeAction.
        StyledTextField(
            modifier = Modifier
                .padding(top = 16.dp),
            label = R.string.textField_label_email,
            onValueChange = onEmailChange,
            onImeKeyAction = onLastImeAction,
            input = email,
            enabled = enabled,
            validationKey = emailValidationKey,
            validator = validator,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = lastImeAction
            )
        )
    }
}
