/*
 * Draws a gender field: a header, then a wrapping row with one radio-style control for each Gender
 * value. On each composition it also registers a non-null check on the current selection with an
 * optional form validator and reads back any submitted error for its key. The caller owns
 * selectedGender, so a tap only moves the checkmark once the new value from onGenderChange is
 * passed back in.
 */
package dk.telnerex.ui.views.reusable.input.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.account.Gender
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonNullCustomValidator

/**
 * An error only outlines the options in error colour; the error text itself is never drawn.
 */
@ExperimentalMaterial3Api
@ExperimentalLayoutApi
@Composable
fun GenderPicker(
    modifier: Modifier = Modifier,
    selectedGender: Gender?,
    onGenderChange: (Gender?) -> Unit,
    inputEnabled: Boolean = true,
    validationKey: IFormValidator.ValidationKey? = null,
    validator: IFormValidator? = null
  ) {
  // Set validation
  validationKey?.apply {
    // This runs on every recomposition, so the stored result always matches the current
    // selectedGender; nothing is registered unless both a key and a validator are given.
    validator?.set(
      validationKey = this,
      validation = NonNullCustomValidator.Gender.validateInput(input = selectedGender)
    )
  }
  // Which error to show (if available)
  val errorMessage: String? = validationKey?.let {
    // collectAsState subscribes to submittedErrors, so this recomposes once errors are submitted;
    // the result is null when there is no validator or no entry for this key.
    validator
      ?.submittedErrors
      ?.collectAsState()
      ?.value
      ?.get(it)
      ?.toErrorMessage(context = LocalContext.current, validationKey = it)
  }

  // Content
  Column(
    horizontalAlignment = Alignment.Start,
    verticalArrangement = Arrangement.Top,
    modifier = modifier
  ) {
    // Header
    Text(
      text = stringResource(id = R.string.textField_label_gender),
      style = sub,
      modifier = Modifier.padding(bottom = 16.dp)
    )

    // Options
    FlowRow(
      modifier = Modifier
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
      verticalArrangement = Arrangement.Top,
      maxItemsInEachRow = Int.MAX_VALUE
    ) {
      // Radio buttons
      Gender
        .values()
        .forEach { g ->
          GenderCheckBox(
            gender = g,
            enabled = inputEnabled,
            selectedGender = selectedGender,
            onGenderSelected = onGenderChange,
            showError = errorMessage != null
          )
        }
    }
  }
}

/**
 * A control is checked only when its gender equals selectedGender, so a null selection leaves
 * every option unchecked.
 */
@ExperimentalMaterial3Api
@Composable
private fun GenderCheckBox(
  gender: Gender,
  enabled: Boolean,
  selectedGender: Gender?,
  onGenderSelected: (Gender?) -> Unit,
  showError: Boolean
) {
  // Keying remember on the callback and the gender keeps one lambda instance across
  // recompositions; checking reports this gender and unchecking reports null.
  LabeledSelectionControl(
    enabled = enabled,
    showError = showError,
    label = stringResource(id = gender.getTitle()),
    isChecked = gender == selectedGender,
    onCheckChange = remember(onGenderSelected, gender) {
      { isChecked -> onGenderSelected(if (isChecked) gender else null) }
    },
    style = SelectionControlStyle.RadioButton,
  )
}
