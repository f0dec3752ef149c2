/*
 * Stateless Compose form section that stacks gender, birthdate, nationality and postal-code inputs
 * in one column, each below the previous with 16 dp of top padding. Current values come in as
 * parameters and every edit goes back out through a callback, so the caller owns the state and
 * must pass the updated values back in. Nationality is not edited here; the picker only asks the
 * caller to open a selection screen or to clear the value. The postal-code field comes last, so it
 * receives the caller's IME action and handler.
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
import dk.telnerex.model.account.Gender
import dk.telnerex.ui.views.reusable.input.BirthdateInput
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.checkbox.GenderPicker
import dk.telnerex.ui.views.reusable.input.nationality.NationalityPicker
import org.threeten.bp.LocalDate
import java.util.Locale

@Composable
fun UserInfoAdditionalInput(
    gender: Gender?,
    date: LocalDate?,
    locale: Locale?,
    postalCode: String,
    onGenderChange: (Gender) -> Unit,
    onBirthdateChange: (LocalDate) -> Unit,
    onPostalCodeChange: (String) -> Unit,
    clearNationality: () -> Unit,
    navigateToNationalitySelection: () -> Unit,
    lastImeAction: ImeAction,
    onLastImeAction: () -> Unit,
    enabled: Boolean = true
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The picker may report null, but `let` drops it, so a selected gender cannot be cleared
        // through this callback; passing null key and validator leaves this field unvalidated.
        GenderPicker(
            selectedGender = gender,
            onGenderChange = { it?.let(onGenderChange) },
            inputEnabled = enabled,
            validationKey = null,
            validator = null
        )

        // The maximum date is recomputed from the device clock on each recomposition; a null
        // birthdate from the input is ignored in the same way as gender.
        BirthdateInput(
            modifier = Modifier.padding(top = 16.dp),
            birthdate = date,
            // Latest selectable birthdate: 18 years before today
            maxDate = LocalDate.now().minusYears(18),
            onBirthdateChange = { it?.let(onBirthdateChange) },
            inputEnabled = enabled,
            validationKey = null,
            validator = null
        )

        // The locale is shown as the selected nationality; selecting and clearing are handed to
        // the caller's callbacks.
        NationalityPicker(
            modifier = Modifier
                .padding(top = 16.dp),
            nationality = locale,
            showSelectionScreen = navigateToNationalitySelection,
            clearSelection = clearNationality,
            inputEnabled = enabled
        )

        // The postal code takes a numeric keyboard but gets no validator, so any text the field
        // emits reaches onPostalCodeChange unchecked.
        StyledTextField(
            modifier = Modifier
                .padding(top = 16.dp),
            label = R.string.textField_label_zipcode,
            onValueChange = onPostalCodeChange,
            onImeKeyAction = onLastImeAction,
            input = postalCode,
            enabled = enabled,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = lastImeAction
            )
        )
    }
}
