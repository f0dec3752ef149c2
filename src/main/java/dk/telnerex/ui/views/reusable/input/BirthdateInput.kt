/*
 * Shows a birthdate as a tappable text box that opens a spinner date picker, and passes every pick
 * or clear up through onBirthdateChange instead of keeping the date itself. On each recomposition
 * it stores a validation result for the current date in the validator. It then reads back
 * submitted errors to mark the box and show error text. The only local state is whether the dialog
 * is open.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.extensions.toFormatBirthdateInput
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.InputErrorText
import dk.telnerex.ui.views.reusable.dialog.DatePickerSpinnerDialog
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonNullCustomValidator
import org.threeten.bp.LocalDate

@Composable
fun BirthdateInput(
    modifier: Modifier = Modifier,
    birthdate: LocalDate?,
    defaultDate: LocalDate? = null,
    maxDate: LocalDate = LocalDate.now(),
    minDate: LocalDate? = null,
    onBirthdateChange: (LocalDate?) -> Unit,
    inputEnabled: Boolean = true,
    canClear: Boolean = false,
    validationKey: IFormValidator.ValidationKey?,
    validator: IFormValidator?
) {
    // Validation runs only when both key and validator are given; it repeats on every
    // recomposition, so the stored result follows the latest birthdate passed in.
    if (validationKey != null && validator != null) {
        validator[validationKey] = NonNullCustomValidator.Birthdate.validateInput(birthdate)
    }

    // The message comes from submittedErrors, not from the result just stored, so it appears only
    // once the validator holds a submitted error for this key.
    val errorMessage = validationKey?.let { validator?.submittedErrors?.collectAsState()?.value?.get(it)?.toErrorMessage(LocalContext.current, validationKey) }

    val showDatePicker = remember { mutableStateOf(false) }

    if (showDatePicker.value) {
        // The picker opens on the current birthdate, or on defaultDate when none is set; choosing
        // reports the date and closes, while dismissing just closes.
        DatePickerSpinnerDialog(
            title = stringResource(R.string.textField_label_birthdate),
            selectedDate = birthdate ?: defaultDate,
            maxDate = maxDate,
            minDate = minDate,
            onDateSelected = {
                onBirthdateChange(it)
                showDatePicker.value = false
            }, onDismissRequest = { showDatePicker.value = false })
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null birthdate shows the placeholder in grey, and a set date is formatted in the
        // darker brand colour.
        TextBox(
            modifier = modifier,
            value = birthdate?.toFormatBirthdateInput() ?: stringResource(R.string.placeholder_birthdate),
            label = stringResource(R.string.textField_label_birthdate),
            enabled = inputEnabled,
            onClick = { showDatePicker.value = true },
            inputColor = if (birthdate == null) AppColor.grey1 else AppColor.brandBlack1,
            showError = errorMessage != null,
            trailingContent = if (canClear && inputEnabled && birthdate != null) {
                {
                    Image(
                        painter = painterResource(id = R.drawable.icon_close),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // Null only reaches the box once the caller feeds it back as
                            // birthdate.
                            onBirthdateChange(null)
                        },
                    )
                }
            } else {
                null
            },
        )

        InputErrorText(errorMessage = errorMessage, visible = errorMessage != null)
    }
}
