/*
 * Shows a labelled phone number entry made of a country code picker and a national number text
 * field side by side, with one error line beneath. The caller owns the PhoneNumber value. Edits to
 * the national number come back through onPhoneNumberChange, and choosing a code is handed off to
 * showPhoneNumberCodeSelector. Errors come from the validator's submitted errors, looked up by the
 * two validation keys. When both parts have an error, only the country code error is shown.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.InputErrorText
import dk.telnerex.ui.views.reusable.input.phoneNumberCode.PhoneNumberCodePicker
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * This composable is stateless, so the caller must store each PhoneNumber it receives through
 * onPhoneNumberChange and pass it back in, or typing will not stick. The enabled flag applies to
 * both the picker and the text field.
 */
@Composable
fun PhoneNumberInput(
    modifier: Modifier = Modifier,
    phoneNumber: PhoneNumber,
    onPhoneNumberChange: (PhoneNumber) -> Unit,
    showPhoneNumberCodeSelector: () -> Unit,
    nationalNumberValidationKey: IFormValidator.ValidationKey,
    countryCodeValidationKey: IFormValidator.ValidationKey,
    validator: IFormValidator,
    enabled: Boolean = true,
) {
    // The focus manager is read once per composition so the IME Next action can move focus on to
    // the following field.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.textField_label_phoneNumber),
            modifier = Modifier.padding(bottom = 8.dp),
            style = sub,
        )
        Row(modifier = Modifier.fillMaxWidth()) {
            // The picker takes its minimum intrinsic width but never less than 100dp, and the text
            // field gets the rest of the row.
            PhoneNumberCodePicker(
                modifier =
                    Modifier
                        .width(IntrinsicSize.Min)
                        .widthIn(min = 100.dp),
                phoneNumber = phoneNumber,
                showPhoneNumberCodeSelector = showPhoneNumberCodeSelector,
                enabled = enabled,
            )

            Spacer(modifier = Modifier.width(16.dp))

            // The label is null because the Text above already labels the whole row.
            StyledTextField(
                label = null,
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                    ),
                input = phoneNumber.nationalNumber,
                onValueChange = { onPhoneNumberChange(phoneNumber.copy(nationalNumber = it)) },
                onImeKeyAction = { focusManager.moveFocus(FocusDirection.Next) },
                enabled = enabled,
                validationKey = nationalNumberValidationKey,
                validator = validator,
            )

        }

        // Collecting as state makes this part recompose whenever the validator publishes a new map
        // of submitted errors.
        val submittedErrors = validator.submittedErrors.collectAsState().value
        val countryCodeError = submittedErrors[countryCodeValidationKey]
        val nationalNumberError = submittedErrors[nationalNumberValidationKey]

        // The country code error takes precedence over the national number error
        val errorMessage =
            when {
                // For example, if both keys map to an error, this branch wins and the national
                // number error stays hidden until the country code is valid.
                countryCodeError != null -> countryCodeError.toErrorMessage(LocalContext.current, countryCodeValidationKey)
                nationalNumberError != null -> nationalNumberError.toErrorMessage(LocalContext.current, nationalNumberValidationKey)
                else -> null
            }

        // The visibility flag is true exactly when there is a message, so no error line is shown
        // when neither key has an error.
        InputErrorText(
            errorMessage != null,
            errorMessage,
        )
    }
}
