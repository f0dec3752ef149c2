/*
 * Renders the signup step that collects a password and acceptance of the terms, stacked in one
 * column under a title. It holds no state: the caller supplies the current password and checkbox
 * value and gets changes back through the two callbacks. One shared validator checks both inputs,
 * each under its own key.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.config.SiteSupportInfo
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.screens.profile.authentication.password.create.CreatePasswordView
import dk.telnerex.ui.views.shared.TermsAndLicenseCheckbox

/**
 * Both child inputs receive the same validator, each paired with a separate key that the caller
 * passes in.
 */
@Composable
fun SignupPasswordAndTermsInput(
    password: String,
    info: SiteSupportInfo?,
    termsAndLicenseAccepted: Boolean,
    onPasswordChange: (String) -> Unit,
    onTermsAndLicenseAcceptChange: (Boolean) -> Unit,
    validator: IFormValidator,
    passwordValidationKey: UserInfoFormField,
    termsAndLicenseAcceptValidationKey: UserInfoFormField,
) {
    // The 16 dp bottom padding separates this step from whatever the caller places below it.
    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.signup_passwordScreen_title),
            modifier = Modifier.padding(bottom = 32.dp),
            style = h2Bold,
        )

        CreatePasswordView(
            validationKey = passwordValidationKey,
            validator = validator,
            password = password,
            onPasswordChange = onPasswordChange,
        )

        // When info is null, both link URLs are passed as null instead of failing, because of the
        // safe calls.
        TermsAndLicenseCheckbox(
            modifier = Modifier.padding(top = 31.dp),
            isChecked = termsAndLicenseAccepted,
            privacyPolicyUrl = info?.privacyPolicyPageUrl,
            termsAndConditionsUrl = info?.termsAndConditionsPageUrl,
            onTermsAndLicenseAcceptChange = onTermsAndLicenseAcceptChange,
            validationKey = termsAndLicenseAcceptValidationKey,
            validator = validator,
        )
    }
}
