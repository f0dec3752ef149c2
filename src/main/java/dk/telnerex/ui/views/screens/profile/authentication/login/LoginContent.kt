/*
 * Renders the stateless login form: an icon, a title, an optional description, email and password
 * fields, and a forgot-password link. The caller owns the email and password text, gets each edit
 * through updateEmail and updatePassword, and passes the new values back in. Both fields share one
 * validator and are told apart by LoginFormField keys. Login starts only from the password field's
 * Done key, and only after every field is submitted and the validator reports the form valid.
 */
package dk.telnerex.ui.views.screens.profile.authentication.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

@Composable
fun LoginInputContent(
    description: String? = null,
    email: String,
    password: String,
    validator: IFormValidator,
    updateEmail: (value: String) -> Unit,
    updatePassword: (value: String) -> Unit,
    triggerLogin: () -> Unit,
    navigateToForgotPassword: () -> Unit,
) {
    // One focus manager serves the click-outside modifier and both keyboard actions, so they all
    // move or clear the same focus.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.closeKeyboardOnClickOutside(focusManager),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.icon_login),
            contentDescription = null,
        )
        Text(
            text = stringResource(R.string.login_title),
            style = h2Bold,
            modifier = Modifier.padding(top = 16.dp),
        )
        // When description is null, neither the text nor its 16dp gap is drawn, and the email
        // field's 32dp top padding follows the title directly.
        description?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 16.dp),
                color = AppColor.grey1,
                style = paragraphSmall,
                textAlign = TextAlign.Center,
            )
        }
        // The Next key moves focus down, to the password field below.
        StyledTextField(
            modifier = Modifier.padding(top = 32.dp),
            label = R.string.textField_label_email,
            input = email,
            onValueChange = { updateEmail(it) },
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Down)
            },
            validator = validator,
            validationKey = LoginFormField.Email,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
        )
        // The Done key ends editing first: focus leaves the field and is force-cleared, then every
        // field is submitted before validity is read.
        StyledTextField(
            label = R.string.textField_label_password,
            input = password,
            onValueChange = { updatePassword(it) },
            isPasswordField = true,
            modifier = Modifier.padding(top = 16.dp),
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Exit)
                focusManager.clearFocus(true)
                validator.submitAllFields()
                if (validator.isFormValid().value == true) {
                    // The check compares to true, so a null or false validity value leaves login
                    // untriggered.
                    triggerLogin()
                }
            },
            validator = validator,
            validationKey = LoginFormField.Password,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
        )
        // Start alignment overrides the column's centering for this link only, and the whole text
        // area is clickable.
        Text(
            text = stringResource(R.string.forgotPassword),
            style = subBold,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier
                .align(Alignment.Start)
                .padding(top = 16.dp)
                .clickable(onClick = navigateToForgotPassword),
        )
    }
}
