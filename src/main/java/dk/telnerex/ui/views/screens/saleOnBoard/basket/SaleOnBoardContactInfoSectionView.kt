/*
 * Renders the sale-on-board contact details either as a read-only summary card or as an editable
 * form. A saved boolean picks the mode: it starts in summary mode when the contact info was
 * prefilled, and the card's edit icon switches it to the form. The form fields show values taken
 * from `contactInfo` and report edits only through the callbacks, so the caller owns the data and
 * must pass the updated `contactInfo` back for the fields to change. Each field is paired with a
 * `SaleOnBoardBasketFormField` key so the shared `IFormValidator` can check it.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.SaleOnBoardContactInfo
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.CircledBorderIcon
import dk.telnerex.ui.views.reusable.input.PhoneNumberInput
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.molslinien.R

/**
 * Holds no contact values of its own; only the display mode is local state, and every edit is
 * forwarded through `onNameChange`, `onEmailChange` or `onPhoneNumberChange`.
 */
@Composable
fun SaleOnBoardContactInfoSectionView(
    contactInfo: SaleOnBoardContactInfo,
    validator: IFormValidator,
    onEmailChange: (String) -> Unit,
    onNameChange: (String) -> Unit,
    onPhoneNumberChange: (PhoneNumber) -> Unit,
    showPhoneNumberCodeSelector: () -> Unit
) {
    // The keyboard actions below use this focus manager to step from the name field to the email
    // field and to release focus after the email field.
    val focusManager = LocalFocusManager.current
    // The initial value is read only on first composition, and rememberSaveable keeps it across
    // configuration changes. For example, `wasPrefilled = true` gives `false`, which shows the
    // summary card. A later change to `wasPrefilled` does not switch the mode.
    val isInEditMode = rememberSaveable { mutableStateOf(!contactInfo.wasPrefilled) }

    // The only transition here is from `false` to `true`, through the edit icon; nothing in this
    // composable returns to the summary card.
    when (isInEditMode.value) {
        false -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColor.white, themeShapes.medium)
                    .border(width = 1.dp, color = AppColor.grey5, shape = themeShapes.medium)
                    .padding(24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Setting the state to `true` triggers recomposition into the form branch. The
                // icon is aligned to the top-end corner of the same Box that holds the text
                // column.
                CircledBorderIcon(
                    icon = R.drawable.icon_edit, onClick = { isInEditMode.value = true },
                    backgroundColor = AppColor.grey2,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.TopEnd)
                )

                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(text = stringResource(id = R.string.textField_label_name), style = subBold)
                    Text(
                        text = contactInfo.name, style = paragraphSmall,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(text = stringResource(id = R.string.textField_label_email), style = subBold)
                    Text(
                        text = contactInfo.email, style = paragraphSmall,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = stringResource(id = R.string.textField_label_phoneNumber),
                        style = subBold
                    )
                    // The phone number is shown through `toFormattedString()` rather than as raw
                    // fields, so its format is set by `PhoneNumber`.
                    Text(
                        text = contactInfo.phoneNumber.toFormattedString(), style = paragraphSmall,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
        }

        true -> {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Uses word capitalization for the name. The Next action moves focus down, to the
                // email field that follows.
                StyledTextField(
                    label = R.string.textField_label_name,
                    input = contactInfo.name,
                    onValueChange = onNameChange,
                    validationKey = SaleOnBoardBasketFormField.Name,
                    validator = validator,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    onImeKeyAction = { focusManager.moveFocus(FocusDirection.Down) }
                )

                // The Done action clears focus instead of moving on, so the keyboard action stops
                // here and does not step into the phone input below.
                StyledTextField(
                    label = R.string.textField_label_email, input = contactInfo.email,
                    onValueChange = onEmailChange, validationKey = SaleOnBoardBasketFormField.Email,
                    validator = validator,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    onImeKeyAction = { focusManager.clearFocus() },
                    modifier = Modifier.padding(top = 16.dp)
                )

                // Takes two validation keys, so the country code and the national number are
                // validated as separate form fields. The country code is chosen outside this view
                // through `showPhoneNumberCodeSelector`.
                PhoneNumberInput(
                    modifier = Modifier.padding(top = 16.dp),
                    phoneNumber = contactInfo.phoneNumber,
                    onPhoneNumberChange = onPhoneNumberChange,
                    showPhoneNumberCodeSelector = showPhoneNumberCodeSelector,
                    nationalNumberValidationKey = SaleOnBoardBasketFormField.NationalNumber,
                    countryCodeValidationKey = SaleOnBoardBasketFormField.CountryCode,
                    validator = validator
                )
            }
        }
    }
}
