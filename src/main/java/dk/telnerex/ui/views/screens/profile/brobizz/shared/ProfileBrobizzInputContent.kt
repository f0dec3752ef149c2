/*
 * Draws the Brobizz number text field inside a column, while the caller owns its value and handles
 * each change. AddSpacesVisualTransformation(4) only alters how the number is displayed, so the
 * text passed to onValueChange stays as typed. Validation is tied to
 * BrobizzInputFormField.BrobizzNumber through the validator the caller passes in.
 */
package dk.telnerex.ui.views.screens.profile.brobizz.shared

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.transformations.AddSpacesVisualTransformation
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.screens.profile.brobizz.register.BrobizzInputFormField

@Composable
fun ColumnScope.ProfileBrobizzInputContent(
    input: String,
    onValueChange: (String) -> Unit,
    isLoading: Boolean,
    validator: IFormValidator,
) {
    // Read during composition so the Done action can later clear focus from whichever field holds
    // it.
    val focusManager = LocalFocusManager.current
    // Shared horizontal inset, applied only to the text field here.
    val paddingModifier = Modifier.padding(horizontal = 24.dp)

    // Numeric keyboard with autocorrect off; Done fires onImeKeyAction, which clears focus and so
    // closes the keyboard.
    val keyboardOptions = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done,
    )

    // The field is disabled whenever isLoading is true, so the number cannot be edited while
    // loading runs.
    StyledTextField(
        label = R.string.profile_brobizz_register_label,
        placeholder = R.string.profile_brobizz_register_placehodler,
        visualTransformation = AddSpacesVisualTransformation(4),
        modifier = paddingModifier,
        keyboardOptions = keyboardOptions,
        input = input,
        enabled = !isLoading,
        onValueChange = onValueChange,
        onImeKeyAction = { focusManager.clearFocus() },
        validationKey = BrobizzInputFormField.BrobizzNumber,
        validator = validator,
    )
}
