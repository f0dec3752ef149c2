/*
 * Renders the optional cargo weight and note fields inside a column, each group shown only when
 * its flag is set. Each field's text comes from the given TransportationCargoInfo, and each edit
 * goes straight out through its callback, so the caller holds the state and must pass updated info
 * back. Only the weight field is checked, by the shared validator under weightValidationKey, and
 * only it can take initial focus.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.booking.TransportationCargoInfo
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

@Composable
internal fun ColumnScope.CargoDetailsInput(
    info: TransportationCargoInfo?,
    isWeightRequired: Boolean,
    isNotesRequired: Boolean,
    maxWeightAllowed: Double,
    onTotalWeightChange: (String) -> Unit,
    onNote1Change: (String) -> Unit,
    onNote2Change: (String) -> Unit,
    onNote3Change: (String) -> Unit,
    validator: IFormValidator,
    weightValidationKey: IFormValidator.ValidationKey,
    focusRequester: FocusRequester
) {
    // Read once so that the keyboard action of any field can clear focus from whichever field
    // holds it.
    val focusManager = LocalFocusManager.current
    if (isWeightRequired) {
        // Focus the weight field right away while no weight has been entered
        LaunchedEffect(Unit) {
            // Keyed on Unit, the effect runs only when this branch enters composition, so later
            // recompositions do not pull focus back after the user has moved on.
            if (info?.totalWeight == null) {
                focusRequester.requestFocus()
            }
        }
        // The stored weight is truncated for display, so 1250.7 shows as "1250" and a null weight
        // shows as an empty field, while maxWeightAllowed fills the description's format argument.
        StyledTextField(
            modifier = Modifier.focusRequester(focusRequester),
            label = R.string.cargoDetails_weight_title,
            description = stringResource(
                R.string.cargoDetails_weight_description,
                maxWeightAllowed
            ),
            onValueChange = onTotalWeightChange,
            onImeKeyAction = { focusManager.clearFocus() },
            input = info?.totalWeight?.toInt()?.toString() ?: "",
            validationKey = weightValidationKey,
            validator = validator,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        // The gap is added only with the weight field, so hidden weight leaves no empty space
        // above the notes.
        Spacer(Modifier.height(24.dp))
    }
    if (isNotesRequired) {
        // The note fields have no validation and no focus handling, and a null note shows as empty
        // text.
        StyledTextField(
            label = R.string.cargoDetails_note1_title,
            description = stringResource(R.string.cargoDetails_note1_description),
            onValueChange = onNote1Change,
            onImeKeyAction = { focusManager.clearFocus() },
            input = info?.note1 ?: ""
        )
        Spacer(Modifier.height(24.dp))
        StyledTextField(
            label = R.string.cargoDetails_note2_title,
            description = stringResource(R.string.cargoDetails_note2_description),
            onValueChange = onNote2Change,
            onImeKeyAction = { focusManager.clearFocus() },
            input = info?.note2 ?: ""
        )
        Spacer(Modifier.height(24.dp))
        StyledTextField(
            label = R.string.cargoDetails_note3_title,
            description = stringResource(R.string.cargoDetails_note3_description),
            onValueChange = onNote3Change,
            onImeKeyAction = { focusManager.clearFocus() },
            input = info?.note3 ?: ""
        )
    }
}
