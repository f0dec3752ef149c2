/*
 * Renders a tappable row holding a checkbox and a sentence with two links, for accepting the
 * privacy policy and the terms and conditions. The checked state belongs to the caller. The row,
 * the checkbox and the text all report the requested new value through
 * onTermsAndLicenseAcceptChange. On every recomposition the current value is registered with the
 * form validator. Errors the validator has submitted for this key turn the checkbox and the text
 * into their error look.
 */
package dk.telnerex.ui.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.clickableText.ClickableTextData
import dk.telnerex.ui.views.reusable.clickableText.ClickableText
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.RequiredBooleanCustomValidator

@Composable
fun TermsAndLicenseCheckbox(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    privacyPolicyUrl: String?,
    termsAndConditionsUrl: String?,
    enabled: Boolean = true,
    onTermsAndLicenseAcceptChange: (checked: Boolean) -> Unit,

    validationKey: IFormValidator.ValidationKey,
    validator: IFormValidator
) {

    // This runs on each recomposition, so the validator always holds the result for the latest
    // isChecked rather than a stale one.
    validator.set(
        validationKey,
        RequiredBooleanCustomValidator.validate(isChecked)
    )

    val focusManager = LocalFocusManager.current
    val error by validator.submittedErrors.collectAsState()
    // Any entry under this key counts as an error, whatever its content; a missing key means no
    // error is shown.
    val hasError = error[validationKey] != null

    Row(
        modifier
            .clip(shape = themeShapes.medium)
            .background(AppColor.grey5)
            .clickable {
                // Focus is cleared first, so a focused input elsewhere on the form loses focus
                // before the value changes.
                focusManager.clearFocus()
                // This sends the inverted value, for example true when isChecked is false. Nothing
                // changes on screen until the caller passes the new isChecked back in.
                onTermsAndLicenseAcceptChange(!isChecked)
            }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SelectionControl(
            isChecked = isChecked,
            style = SelectionControlStyle.Checkbox,
            enabled = enabled,
            onCheckChange = {
                focusManager.clearFocus()
                onTermsAndLicenseAcceptChange(it)

            },
            modifier = Modifier.padding(end = 16.dp),
            showError = hasError
        )

        val clickableText = stringResource(id = R.string.termsAndAgreement_personalDataPolicy)
        val termsService = stringResource(id = R.string.termsAndAgreement_termsAndConditions)
        // The two link labels are placed into the base sentence and also passed below as
        // ClickableTextData, so the same strings appear in both.
        val fullText =
            stringResource(id = R.string.termsAndAgreement_base, clickableText, termsService)
        val uriHandler = LocalUriHandler.current
        // When the URL is null, tapping the link does nothing instead of opening an empty address.
        val prPolicyTapAction: () -> Unit = {
            privacyPolicyUrl?.let { uriHandler.openUri(it) }
        }
        val tAndCTapAction: () -> Unit = {
            termsAndConditionsUrl?.let { uriHandler.openUri(it) }
        }
        val clickableTexts = listOf(
            ClickableTextData(clickableText, callback = prPolicyTapAction),
            ClickableTextData(termsService, callback = tAndCTapAction)
        )
        // defaultOnClick toggles the value the same way the row click does. The text colour
        // switches to signalRed while the validator reports an error for this key.
        ClickableText(
            mainText = fullText,
            clickableTexts = clickableTexts,
            style = paragraphSmall,
            color = if (hasError) AppColor.signalRed else AppColor.brandBlack1,
            defaultOnClick = {
                focusManager.clearFocus()
                onTermsAndLicenseAcceptChange(!isChecked)
            },
        )
    }
}
