/*
 * Shows a title and an Android DatePicker in spinner form inside a CustomDialog with confirm and
 * cancel buttons. DatePickerSpinnerDialog works out a starting date and keeps the current pick in
 * remembered Compose state. It passes that state into DatePickerSpinner, whose change listener
 * writes each new pick back into it. Confirm hands the latest pick to onDateSelected, while cancel
 * and outside dismissal both call onDismissRequest.
 */
package dk.telnerex.ui.views.reusable.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import dk.molslinien.R
import dk.telnerex.databinding.DatePickerSpinnerBinding
import dk.telnerex.extensions.toMilliseconds
import dk.telnerex.ui.theme.paragraphBold
import org.threeten.bp.LocalDate

@Composable
fun DatePickerSpinnerDialog(
    title: String,
    selectedDate: LocalDate?,
    maxDate: LocalDate? = null,
    minDate: LocalDate? = null,
    onDateSelected: (LocalDate) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Uses selectedDate only when strictly before maxDate. A later date is clamped to maxDate, and
    // with no date and no maxDate it falls back to today. A date before minDate is clamped to minDate.
    val defaultDate = if (selectedDate != null && minDate != null && selectedDate.isBefore(minDate)) {
        minDate
    } else if (selectedDate != null && (maxDate == null || selectedDate.isBefore(maxDate))) {
        selectedDate
    } else if (maxDate == null) {
        LocalDate.now()
    } else {
        maxDate
    }
    // remember has no keys, so the start date is computed only on first composition; later changes
    // to selectedDate, minDate or maxDate do not reset the pick.
    val selectedSpinnerDate: MutableState<LocalDate> = remember { mutableStateOf(defaultDate) }
    // The lambda reads the state when clicked, so it sees the latest spinner pick; confirm calls
    // only onDateSelected, never onDismissRequest.
    val primaryButton = SimpleButtonData(stringResource(R.string.button_confirm), onClick = { onDateSelected(selectedSpinnerDate.value) })
    val secondaryButton = SimpleButtonData(stringResource(R.string.button_cancel), onClick = onDismissRequest)

    CustomDialog(
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        onDismissRequest = onDismissRequest
    ) {
        Text(text = title, textAlign = TextAlign.Center, style = paragraphBold)
        Spacer(modifier = Modifier.height(16.dp))
        DatePickerSpinner(
            selectedDate = selectedSpinnerDate.value,
            maxDate = maxDate,
            minDate = minDate,
            onDateSelected = { selectedSpinnerDate.value = it }
        )
    }
}

@Composable
private fun DatePickerSpinner(
    selectedDate: LocalDate,
    maxDate: LocalDate? = null,
    minDate: LocalDate? = null,
    onDateSelected: (LocalDate) -> Unit
) {
    // The update block runs again on each recomposition, so every pick rewrites the state, and
    // init is then re-run with that same date and the limits are re-applied.
    AndroidViewBinding(DatePickerSpinnerBinding::inflate) {
        // Each bound is converted at the start of its day before being handed to the widget.
        maxDate?.let { datePicker.maxDate = it.atStartOfDay().toMilliseconds() }
        minDate?.let { datePicker.minDate = it.atStartOfDay().toMilliseconds() }
        // DatePicker months are zero-based, LocalDate months are one-based
        datePicker.init(selectedDate.year, selectedDate.monthValue - 1, selectedDate.dayOfMonth) { _, year, monthOfYear, dayOfMonth ->
            onDateSelected(LocalDate.of(year, monthOfYear + 1, dayOfMonth))
        }
    }
}
