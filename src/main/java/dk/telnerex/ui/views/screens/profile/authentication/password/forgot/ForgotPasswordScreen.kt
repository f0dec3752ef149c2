/*
 * Shows an e-mail field under a description until ForgotPasswordViewModel's uploadState becomes
 * Success. After that the text turns into a sent message quoting the address, the field goes away,
 * and the footer button becomes an OK that closes with true. The validator lives in this
 * composable, remembered once with the composition's coroutine scope, unlike the login form whose
 * validator sits in the view model. The sheet's close action also reports whether the mail went
 * out, so the caller learns it whichever way the sheet is left.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.forgot

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.model.UIUploadState

/**
 * Asks for the e-mail that the reset link goes to; popBackStack tells whether it was sent.
 */
@Composable
fun ForgotPasswordScreen(model: ForgotPasswordViewModel, popBackStack: (emailSubmitted: Boolean) -> Unit, bottomSheetNavigator: BottomSheetNavigator) {
    val state by model.viewState.collectAsState()
    val scope = rememberCoroutineScope()
    // remember keeps one validator across recompositions, so its field state and the scope it was
    // given stay the same while the sheet is open.
    val validator = remember { FormValidator(mapOf(ForgotPasswordFormField.Email to EmailInputValidator), scope) }
    val isFormValid by validator.isFormValid().collectAsState()
    // Derived on every recomposition; only Success counts, so Loading or any other state keeps the
    // form.
    val sent = state.uploadState == UIUploadState.Success
    val focusManager = LocalFocusManager.current

    BottomSheetContainer(
        title = stringResource(R.string.forgotPassword),
        onCloseAction = { popBackStack(sent) },
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(if (sent) R.string.button_ok else R.string.forgotPassword_cta),
                enabled = sent || isFormValid,
                isLoading = state.uploadState == UIUploadState.Loading,
                onDisabledClick = validator::submitAllFields,
                onClick = { if (sent) popBackStack(true) else model.requestResetPassword() },
            )
        },
    ) {
        Column(Modifier.padding(start = 24.dp, end = 24.dp, bottom = 32.dp)) {
            Text(
                text = if (sent) stringResource(R.string.forgotPassword_sent, state.email) else stringResource(R.string.forgotPassword_description),
                color = AppColor.grey1,
                style = paragraphSmall,
            )
            // The field is removed once sent, so the address cannot change while the text quotes
            // state.email.
            if (!sent) StyledTextField(
                modifier = Modifier.padding(top = 24.dp),
                label = R.string.textField_label_email,
                input = state.email,
                onValueChange = { model.updateEmail(it.trim()) },
                onImeKeyAction = { focusManager.clearFocus() },
                validationKey = ForgotPasswordFormField.Email,
                validator = validator,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            )
        }
    }
}
