package dk.telnerex.ui.views.screens.booking.departures.selectPassengers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.input.NumberSelector
import dk.telnerex.ui.views.reusable.input.PluralText
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * Composable function to display the passenger selection view for walking passengers.
 *
 * @param viewState The view state containing information about the available transportation.
 * @param passengerState The current passenger selection state.
 * @param validationKey The form field key for validating passenger count.
 * @param validator The form validator used for validating the passenger count.
 * @param enabled Flag to determine whether the input fields are enabled.
 * @param onAdultsChange Callback function for changes in the number of adults.
 * @param onChildrenChange Callback function for changes in the number of children.
 * @param onInfantsChange Callback function for changes in the number of infants.
 */
@Composable
fun WalkingPassengerSelectionView(
    viewState: PassengerCountSelectorViewModel.ViewState,
    passengerState: PassengerCountSelectorViewModel.PassengerSelectionState,
    validationKey: PassengerCountFormField,
    validator: IFormValidator,
    enabled: Boolean = true,
    onAdultsChange: (Int) -> Unit,
    onChildrenChange: (Int) -> Unit,
    onInfantsChange: (Int) -> Unit,
) {
    // The error message is resolved through toErrorMessage with this context, not through
    // stringResource.
    val context = LocalContext.current

    // This runs on every recomposition, so the stored result always matches the current counts. A
    // null result means the counts are valid.
    validator[validationKey] = PassengerCountValidator.validateInput(
        adults = passengerState.adults,
        children = passengerState.children,
        infants = passengerState.infants,
        adultRequiredForInfants = viewState.transportation.adultRequiredForInfants
    )
    // The shown message comes from submittedErrors, not from the result just assigned, so it
    // depends on what the validator publishes there.
    val errors by validator.submittedErrors.collectAsState()

    // Only this field's key is read. The value is null when it has no error.
    val errorMessage = errors[validationKey]?.toErrorMessage(context, validationKey)

    Column(modifier = Modifier.padding(bottom = 24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // When adultRequired is set, the selector cannot lower adults below 1. Each selector is
        // capped at maxPassengers on its own, not as a combined total.
        NumberSelector(
            value = passengerState.adults,
            min = if (viewState.transportation.adultRequired) 1 else 0,
            max = viewState.transportation.maxPassengers,
            pluralText = PluralText.Resource(R.plurals.passengers_adult),
            label = stringResource(R.string.passengers_adult_title),
            onValueChanged = onAdultsChange,
            onValueInput = onAdultsChange,
            numberIsTextField = true,
            enabled = enabled,
        )

        // A passenger-count error is shown under the adult selector, whichever count caused it.
        AnimatedVisibility(visible = errorMessage != null) {
            // During the exit animation errorMessage is already null, so orEmpty gives Text a
            // string to show.
            Text(text = errorMessage.orEmpty(), modifier = Modifier.padding(top = 8.dp), style = sub.copy(color = AppColor.signalRed))
        }

        Spacer(modifier = Modifier.height(16.dp))

        NumberSelector(
            value = passengerState.children,
            min = 0,
            max = viewState.transportation.maxPassengers,
            pluralText = PluralText.Resource(R.plurals.passengers_child),
            label = stringResource(R.string.passengers_child_title, viewState.childAgeRange),
            onValueChanged = onChildrenChange,
            onValueInput = onChildrenChange,
            numberIsTextField = true,
            enabled = enabled,
        )

        Spacer(modifier = Modifier.height(16.dp))

        NumberSelector(
            value = passengerState.infants,
            min = 0,
            max = viewState.transportation.maxPassengers,
            pluralText = PluralText.Resource(R.plurals.passengers_infant),
            label = stringResource(R.string.passengers_infant_title, viewState.infantAgeRange),
            onValueChanged = onInfantsChange,
            onValueInput = onInfantsChange,
            numberIsTextField = true,
            enabled = enabled,
        )
    }
}
