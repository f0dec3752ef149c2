/*
 * Renders an editable passenger form and reports whether it is valid. Field values come from the
 * handler's passengerInput state, and each edit is sent back through the handler's update methods,
 * so the composable holds no copy of the data. A remembered FormValidator checks first name, last
 * name, gender and birthdate by their PassengerInputFormField keys. The caller drives validation
 * through submitFieldsTrigger, receives validity changes through onFormValidationChange, and
 * disables every input while isLoading is true.
 */
package dk.telnerex.ui.views.screens.profile.passengers.shared

import android.annotation.SuppressLint
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.ui.views.reusable.input.BirthdateInput
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.checkbox.GenderPicker
import dk.telnerex.ui.views.reusable.input.nationality.NationalityPicker
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyNameValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonNullCustomValidator
import org.threeten.bp.LocalDate

/**
 * The default modifier adds horizontal padding rather than being a plain Modifier, which the
 * suppressed lint check would otherwise flag.
 */
@SuppressLint("ModifierParameter")
@Composable
fun ProfilePassengerInputContent(
    modifier: Modifier = Modifier.padding(horizontal = 24.dp),
    inputHandler: IPassengerInputHandler,
    isLoading: Boolean,
    submitFieldsTrigger: Boolean,
    scrollState: ScrollState? = rememberScrollState(),
    onFormValidationChange: (Boolean) -> Unit,
    navigateToNationalitySelection: () -> Unit
) {
    // Remembered, so the validator and its per-field state survive recomposition.
    val formValidator = rememberPassengerFormValidator()

    formValidator.apply {
        // This runs on every recomposition in which the flag is true, not only once when it turns
        // true.
        if (submitFieldsTrigger) submitAllFields()
        val isFormValid = isFormValid().collectAsState().value
        // Keyed on the validity value, so the callback fires once on first composition and again
        // only when validity flips.
        LaunchedEffect(key1 = isFormValid) {
            onFormValidationChange(isFormValid)
        }
    }

    // One flag disables every field and picker at the same time.
    val isInputEnabled = !isLoading

    // The delegate recomposes this form on each new emission from the handler's state.
    val input by inputHandler.passengerInput.collectAsState()
    val focusManager = LocalFocusManager.current

    Column(
        modifier =
            modifier
                .closeKeyboardOnClickOutside(LocalFocusManager.current)
                .applyIf(condition = scrollState != null) {
                    // When scrollState is null, the elvis branch returns the modifier unchanged,
                    // so the column gets no vertical scroll of its own.
                    scrollState?.let {
                        verticalScroll(
                            state = it
                        )
                    } ?: this
                },
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each validationKey must match a key in the validator map, or that field is not validated.
        StyledTextField(
            label = R.string.textField_label_firstName,
            input = input.firstName,
            enabled = isInputEnabled,
            keyboardOptions =
                KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Next
                ),
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Next)
            },
            onValueChange = inputHandler::updateFirstName,
            validationKey = PassengerInputFormField.FirstName,
            validator = formValidator
        )

        // The keyboard shows a Next key, but pressing it clears focus instead of moving to another
        // field.
        StyledTextField(
            label = R.string.textField_label_lastName,
            input = input.lastName,
            enabled = isInputEnabled,
            keyboardOptions =
                KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Next
                ),
            onImeKeyAction = {
                focusManager.clearFocus()
            },
            onValueChange = inputHandler::updateLastName,
            validationKey = PassengerInputFormField.LastName,
            validator = formValidator
        )

        GenderPicker(
            selectedGender = input.gender,
            onGenderChange = inputHandler::updateGender,
            inputEnabled = isInputEnabled,
            validationKey = PassengerInputFormField.Gender,
            validator = formValidator
        )

        // The default date is computed from the current date on each recomposition, so the picker
        // opens 18 years before today when no birthdate is set.
        BirthdateInput(
            birthdate = input.birthDate,
            defaultDate = LocalDate.now().minusYears(18),
            onBirthdateChange = inputHandler::updateBirthDate,
            inputEnabled = isInputEnabled,
            validationKey = PassengerInputFormField.BirthDate,
            validator = formValidator
        )

        // No validationKey is passed, so nationality never affects the validity result. The value
        // is chosen on a separate screen through the navigation callback.
        NationalityPicker(
            nationality = input.nationality,
            showSelectionScreen = navigateToNationalitySelection,
            inputEnabled = isInputEnabled
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Builds one validator for the four validated fields. Name fields share a single validator, while
 * gender and birthdate use separate non-null checks.
 */
@Composable
private fun rememberPassengerFormValidator(): IFormValidator {
    val coroutineScope = rememberCoroutineScope()

    // Remember has no keys, so the validator map is built only once. The scope from
    // rememberCoroutineScope stays the same across recompositions and is cancelled when this
    // composable leaves composition.
    return remember {
        FormValidator(
            validators = mapOf(
                PassengerInputFormField.FirstName to NonEmptyNameValidator,
                PassengerInputFormField.LastName to NonEmptyNameValidator,
                PassengerInputFormField.Gender to NonNullCustomValidator.Gender,
                PassengerInputFormField.BirthDate to NonNullCustomValidator.Birthdate
            ),
            coroutineScope = coroutineScope
        )
    }
}
