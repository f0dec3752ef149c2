/*
 * Shows the contact step of signup: a title, a grey description, then the shared contact input,
 * with a 32dp gap before and after it. It keeps no state of its own. It shows the phone number and
 * email it is given and passes each edit back to the caller through the change callbacks. It also
 * asks the caller to open the country-code selector. The three validation keys and the validator
 * pass unchanged to the shared input, which checks each field against them.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.screens.profile.shared.userInfo.UserInfoContactInput

@Composable
fun SignupContactInfoInput(
    phoneNumber: PhoneNumber,
    email: String,
    onPhoneNumberChange: (PhoneNumber) -> Unit,
    showPhoneNumberCodeSelector: () -> Unit,
    onEmailChange: (String) -> Unit,
    countryCodeValidationKey: IFormValidator.ValidationKey,
    nationalNumberValidationKey: IFormValidator.ValidationKey,
    emailValidationKey: IFormValidator.ValidationKey,
    validator: IFormValidator
) {
    // Read during composition, so the lambda given below captures the focus manager of the
    // composition that holds this step.
    val focusManager = LocalFocusManager.current

    Column {
        Text(
            text = stringResource(R.string.signup_contactScreen_title),
            style = h2Bold
        )

        // Top padding sets the 16dp gap under the title inside the column; the description uses
        // the grey colour to set it apart from the title.
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.signup_contactScreen_description),
            style = paragraphSmall,
            color = AppColor.grey1
        )

        Spacer(Modifier.height(32.dp))

        // Done is passed as the action for the last field. Pressing it clears focus rather than
        // moving to another field, which leaves no text field in this column focused.
        UserInfoContactInput(
            phoneNumber = phoneNumber,
            email = email,
            onPhoneNumberChange = onPhoneNumberChange,
            onEmailChange = onEmailChange,
            showPhoneNumberCodeSelector = showPhoneNumberCodeSelector,
            countryCodeValidationKey = countryCodeValidationKey,
            nationalNumberValidationKey = nationalNumberValidationKey,
            emailValidationKey = emailValidationKey,
            validator = validator,
            lastImeAction = ImeAction.Done,
            onLastImeAction = { focusManager.clearFocus() }
        )

        // This trailing 32dp gap matches the one above the input.
        Spacer(Modifier.height(32.dp))
    }
}
