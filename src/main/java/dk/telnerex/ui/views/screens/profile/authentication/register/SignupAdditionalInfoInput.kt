/*
 * Builds the signup step that asks for extra profile details: a title greeting the user by first
 * name, a short description, and the shared additional-info form. It holds no state of its own.
 * Every value comes in as a parameter and every edit goes back out through a callback, so the
 * caller owns the data and must pass updated values back in.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import dk.telnerex.model.account.Gender
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.screens.profile.shared.userInfo.UserInfoAdditionalInput

import java.util.Locale

import dk.molslinien.R

import org.threeten.bp.LocalDate

/**
 * Gender, date and locale are nullable and are passed on unchanged to UserInfoAdditionalInput;
 * onBirthdateChange can also report null.
 */
@Composable
fun SignupAdditionalInfoInput(
    firstName: String,
    gender: Gender?,
    date: LocalDate?,
    locale: Locale?,
    postalCode: String,
    onGenderChange: (Gender) -> Unit,
    onBirthdateChange: (LocalDate?) -> Unit,
    clearNationality: () -> Unit,
    onPostalCodeChange: (String) -> Unit,
    navigateToNationalitySelection: () -> Unit,
) {
    // Read here so that the form's last field, whose IME action is Done, can clear focus when that
    // action fires.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title resource takes firstName as its format argument.
        Text(
            text = stringResource(R.string.signup_additionalInfoScreen_title, firstName),
            style = h2Bold
        )

        Text(
            text = stringResource(R.string.signup_additionalInfoScreen_description),
            modifier = Modifier.padding(top = 16.dp),
            color = AppColor.grey1,
            style = paragraphSmall
        )

        // Fixed 32 dp gaps separate the header from the form and leave space below it.
        Spacer(Modifier.height(32.dp))

        // Clearing the nationality goes through clearNationality, while a tap on the nationality
        // opens the selection screen.
        UserInfoAdditionalInput(
            gender = gender,
            date = date,
            locale = locale,
            postalCode = postalCode,
            onGenderChange = onGenderChange,
            onBirthdateChange = onBirthdateChange,
            onPostalCodeChange = onPostalCodeChange,
            clearNationality = clearNationality,
            navigateToNationalitySelection = navigateToNationalitySelection,
            lastImeAction = ImeAction.Done,
            onLastImeAction = { focusManager.clearFocus() }
        )

        Spacer(Modifier.height(32.dp))
    }
}
