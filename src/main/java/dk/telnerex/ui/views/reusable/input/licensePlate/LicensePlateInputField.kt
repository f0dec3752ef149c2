/*
 * Builds a license plate text field on top of StyledTextField. The label, placeholder, a leading
 * plate indicator and the keyboard options are fixed here, while the caller owns the text through
 * input and onValueChange and supplies the enabled flag, IME callback, validator and validation
 * key.
 */
package dk.telnerex.ui.views.reusable.input.licensePlate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.Dp
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * Every parameter is forwarded unchanged to StyledTextField, so the caller controls the field's
 * text, enabled state and validation.
 */
@Composable
fun LicensePlateInputField(
    input: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    onImeKeyAction: () -> Unit,
    validationKey: IFormValidator.ValidationKey,
    validator: IFormValidator
) {
    // Characters capitalization only asks the soft keyboard for upper-case letters; pasted or
    // hardware-typed text is not converted, so onValueChange may still receive lower case.
    StyledTextField(
        label = R.string.textField_label_licensePlate,
        placeholder = R.string.profile_vehicle_register_licensePlate_placeholder,
        leadingContent = {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The height comes from StyledTextField's leading-content slot, so the indicator
                // scales with the field.
                LicensePlateIndicatorView(height = it)
            }
        },
        onValueChange = onValueChange,
        input = input,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            imeAction = ImeAction.Next
        ),
        onImeKeyAction = onImeKeyAction,
        validationKey = validationKey,
        validator = validator,
        enabled = enabled
    )
}
