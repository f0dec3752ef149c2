/*
 * Shows the contact part of a booking summary, either as an editable form or as a read-only card.
 * The caller holds the CheckoutContactInfo. Edits come back through the change callbacks, and
 * isInEditMode picks which view is drawn. Both views use the same four BookingSummaryFormField
 * keys and the shared validator. Validation state from the form therefore carries over to the
 * card. In the card view, each field is validated and submitted before it is drawn, and the edit
 * icon hands control back through startPersonalInfoEdit.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.booking.CheckoutContactInfo
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.CircledBorderIcon
import dk.telnerex.ui.views.reusable.input.PhoneNumberInput
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * A stateless composable: it stores nothing itself. Every value comes from personalInfo, and every
 * change is reported through a lambda, so the screen refreshes only when the caller passes new
 * data.
 */
@Composable
fun PersonalInfoSection(
    personalInfo: CheckoutContactInfo,
    validator: IFormValidator,
    onPhoneNumberChange: (PhoneNumber) -> Unit,
    onEmailChange: (String) -> Unit,
    onPostalCodeChange: (String) -> Unit,
    startPersonalInfoEdit: () -> Unit,
    showPhoneNumberCodeSelector: () -> Unit,
    isInEditMode: Boolean,
) {
    // The email and postal code fields use this in their keyboard actions to move focus down or to
    // clear it.
    val focusManager = LocalFocusManager.current

    // The heading is drawn outside the branch, so it appears in both the form and the card.
    Text(
        text = stringResource(R.string.bookingSummary_personalInfo),
        modifier = Modifier.padding(bottom = 16.dp),
        style = paragraphBold
    )

    if (isInEditMode) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The phone number has two validation keys, one for the national part and one for the
            // country code. This lets each part be checked and flagged separately.
            PhoneNumberInput(
                phoneNumber = personalInfo.phoneNumber,
                onPhoneNumberChange = onPhoneNumberChange,
                showPhoneNumberCodeSelector = showPhoneNumberCodeSelector,
                nationalNumberValidationKey = BookingSummaryFormField.NationalNumber,
                countryCodeValidationKey = BookingSummaryFormField.CountryCode,
                validator = validator
            )

            // ImeAction.Next together with moving focus down sends the cursor to the postal code
            // field, which is the next field in the Column.
            StyledTextField(
                Modifier.padding(top = 16.dp),
                label = R.string.textField_label_email,
                input = personalInfo.email,
                onValueChange = onEmailChange,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                onImeKeyAction = { focusManager.moveFocus(FocusDirection.Down) },
                validationKey = BookingSummaryFormField.Email,
                validator = validator,
            )

            // As the last field, it uses Done and clears focus, so after entry no field in the
            // section is left focused.
            StyledTextField(
                Modifier.padding(top = 16.dp),
                label = R.string.textField_label_zipcode,
                input = personalInfo.postalCode,
                onValueChange = onPostalCodeChange,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                onImeKeyAction = { focusManager.clearFocus() },
                validationKey = BookingSummaryFormField.PostalCode,
                validator = validator,
            )
        }
    } else {
        // These calls run during composition, so they repeat on every recomposition of the card
        // view. The keys match the form's keys, so the results land where the edit fields read
        // them.
        validator.validate(BookingSummaryFormField.NationalNumber, personalInfo.phoneNumber.nationalNumber)
        // Any plus sign is removed from the country code before validation; for example, "+45" is
        // checked as "45".
        validator.validate(BookingSummaryFormField.CountryCode, personalInfo.phoneNumber.countryCode.replace("+", ""))
        validator.validate(BookingSummaryFormField.Email, personalInfo.email)
        validator.validate(BookingSummaryFormField.PostalCode, personalInfo.postalCode)
        // All four keys are validated first and then submitted. Each submit therefore follows a
        // validate of the same key, using the value the card shows.
        validator.submit(BookingSummaryFormField.NationalNumber)
        validator.submit(BookingSummaryFormField.CountryCode)
        validator.submit(BookingSummaryFormField.Email)
        validator.submit(BookingSummaryFormField.PostalCode)

        // Background and border share themeShapes.medium, so the fill and the outline have the
        // same corners.
        Box(
            Modifier
                .fillMaxWidth()
                .background(AppColor.white, themeShapes.medium)
                .border(1.dp, AppColor.grey4, themeShapes.medium)
                .padding(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Inside the Box, the icon is placed in the top-end corner. It is drawn in the same
            // area as the Column, not in a separate row.
            CircledBorderIcon(
                icon = R.drawable.icon_edit,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.TopEnd),
                onClick = startPersonalInfoEdit,
                borderTint = AppColor.grey4
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.textField_label_phoneNumber),
                    style = subBold
                )

                // The phone number is shown through toFormattedString, not as separate country
                // code and national number parts.
                Text(
                    text = personalInfo.phoneNumber.toFormattedString(),
                    modifier = Modifier.padding(top = 4.dp),
                    style = paragraphSmall
                )

                Spacer(Modifier.height(24.dp))

                Text(
                    text = stringResource(R.string.textField_label_email),
                    style = subBold
                )

                // The email is shown exactly as entered. An empty value leaves a blank line under
                // its label.
                Text(
                    text = personalInfo.email,
                    modifier = Modifier.padding(top = 4.dp),
                    style = paragraphSmall
                )

                Spacer(Modifier.height(24.dp))

                Text(
                    text = stringResource(R.string.textField_label_zipcode),
                    style = subBold
                )

                // The postal code is also shown as entered, with the same 4 dp gap below its label
                // as the other fields.
                Text(
                    text = personalInfo.postalCode,
                    modifier = Modifier.padding(top = 4.dp),
                    style = paragraphSmall
                )
            }
        }
    }
}
