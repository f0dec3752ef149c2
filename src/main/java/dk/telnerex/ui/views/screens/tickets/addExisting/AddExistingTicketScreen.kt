/*
 * Shows a bottom sheet where the user enters a phone number and a reservation number to add an
 * existing ticket. The public screen passes the view model's state and callbacks into a private
 * content composable. It also forwards country codes picked on another screen, which arrive
 * through a StateFlow, into the view model. The content builds a validator keyed by form field,
 * and both inputs report to it. The add button is enabled only while that validator reports the
 * form valid, and tapping it while disabled surfaces a validation message through the view model.
 */
package dk.telnerex.ui.views.screens.tickets.addExisting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.input.PhoneNumberInput
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PhoneNumberInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.ReservationNumberValidator

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AddExistingTicketScreen(
    viewModel: AddExistingTicketViewModel,
    phoneNumberCodeStateFlow: StateFlow<String?>,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
    navigateToPhoneNumberCodeSelector: () -> Unit,
) {
    // Keyed on the flow instance, so collection restarts only if a different flow is passed in.
    // collectLatest drops work for an older code once a newer one arrives.
    LaunchedEffect(phoneNumberCodeStateFlow) {
        phoneNumberCodeStateFlow.collectLatest { code ->
            if (code == null) return@collectLatest
            viewModel.updatePhoneNumberCode(code)
        }
    }

    // Every new view state emitted by the view model recomposes the sheet with the latest phone
    // number, reservation number and loading flag.
    val viewState by viewModel.viewState.collectAsState()

    BottomSheetContainer(
        modifier = Modifier.closeKeyboardOnClickOutside(LocalFocusManager.current),
        title = stringResource(R.string.tickets_addExistingTicket),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        // dismiss is handed to addTicket, so closing the sheet is left to the view model instead
        // of happening directly on click.
        AddExistingTicketContent(
            state = viewState,
            onPhoneNumberChange = viewModel::onPhoneNumberChange,
            onReservationNumberChange = viewModel::onReservationNumberChange,
            onAddTicketClick = { viewModel.addTicket(dismiss) },
            showValidationMessage = viewModel::showValidationMessage,
            showPhoneNumberCodeSelector = navigateToPhoneNumberCodeSelector,
        )
    }
}

@Composable
private fun AddExistingTicketContent(
    state: AddExistingTicketViewModel.ViewState,
    onPhoneNumberChange: (PhoneNumber) -> Unit,
    onReservationNumberChange: (String) -> Unit,
    onAddTicketClick: () -> Unit,
    showValidationMessage: (String) -> Unit,
    showPhoneNumberCodeSelector: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // remember keeps one validator across recompositions; a new instance on each recomposition
    // would lose the state it tracks. The map keys are the same keys passed to the inputs below,
    // which ties each field to its validator.
    val formValidator = remember {
        FormValidator(
            validators = mapOf(
                AddExistingTicketFormField.CountryCode to PhoneNumberInputValidator.CountryCode,
                AddExistingTicketFormField.NationalNumber to PhoneNumberInputValidator.NationalNumber,
                AddExistingTicketFormField.ReservationNumber to ReservationNumberValidator,
            ),
            coroutineScope = coroutineScope
        )
    }
    // Collected as state so the button's enabled flag follows the validator without any manual
    // refresh.
    val isFormValid by formValidator.isFormValid().collectAsState()

    val focusManager = LocalFocusManager.current

    val phoneNumberFocusRequester = remember { FocusRequester() }
    // The Unit key runs this once, when the content first enters composition. The effect runs
    // after composition, so the requester is already attached to the phone input by then.
    LaunchedEffect(Unit) {
        phoneNumberFocusRequester.requestFocus()
    }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PhoneNumberInput(
            modifier = Modifier.focusRequester(phoneNumberFocusRequester),
            phoneNumber = state.phoneNumber,
            onPhoneNumberChange = onPhoneNumberChange,
            showPhoneNumberCodeSelector = showPhoneNumberCodeSelector,
            nationalNumberValidationKey = AddExistingTicketFormField.NationalNumber,
            countryCodeValidationKey = AddExistingTicketFormField.CountryCode,
            validator = formValidator,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The reservation number is the last field, so Done only clears focus instead of moving to
        // another input.
        StyledTextField(
            label = R.string.tickets_addExistingTicket_reservationNumber,
            input = state.reservationNumber,
            onValueChange = onReservationNumberChange,
            onImeKeyAction = { focusManager.clearFocus() },
            maxLines = 1,
            validationKey = AddExistingTicketFormField.ReservationNumber,
            validator = formValidator,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
        )
        // Takes up the remaining vertical space, which pushes the button to the bottom of the
        // column.
        Spacer(modifier = Modifier.weight(1f))
        // The disabled-click path calls submitAllFields before asking getAnyError for a message.
        // It also passes in the context captured during composition, because getAnyError requires
        // it.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.tickets_addExistingTicket_addTicket),
            onClick = onAddTicketClick,
            onClickDisabled = {
                formValidator.submitAllFields()

                formValidator.getAnyError(context)?.let { validationErrorMessage ->
                    showValidationMessage(validationErrorMessage)
                }
            },
            buttonConfig = ButtonConfig.Large,
            enabled = isFormValid,
            isLoading = state.isLoading,
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}
