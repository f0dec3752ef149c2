/*
 * Renders the vehicle registration form, while the caller owns both text values and gets each edit
 * through the change callbacks. Only the license plate field is checked, by a FormValidator that
 * is shared with LicensePlateInputField. Its validity is reported back up through
 * onFormValidationChange. Setting submitFieldsTrigger asks the validator to submit all fields, and
 * the keyboard action on the name field ends with onKeyboardSubmit.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.licensePlate.LicensePlateInputValidator
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.licensePlate.LicensePlateInputField

@Composable
fun ProfileVehicleInputContent(
    licensePlateInput: String,
    nameInput: String,
    isLoading: Boolean,
    onLicensePlateChange: (String) -> Unit,
    onNameChange: (String) -> Unit,
    submitFieldsTrigger: Boolean,
    onFormValidationChange: (Boolean) -> Unit,
    onKeyboardSubmit: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // remember has no keys, so one validator lives for the whole time this composable is in the
    // composition. The name field has no entry in the map and is never validated.
    val validator = remember {
        FormValidator(
            validators = mapOf(
                VehicleInputFormField.LicensePlate to LicensePlateInputValidator,
            ),
            coroutineScope = coroutineScope,
        )
    }

    // This runs during composition, so the call repeats on every recomposition while the flag
    // stays true.
    if (submitFieldsTrigger) {
        validator.submitAllFields()
    }

    // Collecting here recomposes the form each time the validator's result changes.
    val isFormValid = validator.isFormValid().collectAsState().value

    val focusManager = LocalFocusManager.current


    // Keyed on the value, so the callback fires once with the initial result and then again only
    // when validity flips.
    LaunchedEffect(isFormValid) { onFormValidationChange(isFormValid) }

    Column(
        modifier = Modifier
            .closeKeyboardOnClickOutside(focusManager)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fields are disabled while isLoading is true. Pressing the IME key here moves focus to
        // the name field below.
        LicensePlateInputField(
            licensePlateInput,
            !isLoading,
            onValueChange = { onLicensePlateChange(it) },
            onImeKeyAction = { focusManager.moveFocus(FocusDirection.Next) },
            VehicleInputFormField.LicensePlate,
            validator = validator,
        )

        // The Done action clears focus first, which dismisses the keyboard, and only then submits.
        StyledTextField(
            modifier = Modifier
                .padding(top = 16.dp),
            label = R.string.profile_vehicle_register_name_label,
            placeholder = R.string.profile_vehicle_register_name_placeholder,
            enabled = !isLoading,
            onValueChange = { onNameChange(it) },
            input = nameInput,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Done
            ),
            onImeKeyAction = {
                focusManager.clearFocus()
                onKeyboardSubmit()
            },
        )

        // Takes whatever height is left in the column, so the fields stay at the top.
        Spacer(modifier = Modifier.weight(1f))
    }
}
