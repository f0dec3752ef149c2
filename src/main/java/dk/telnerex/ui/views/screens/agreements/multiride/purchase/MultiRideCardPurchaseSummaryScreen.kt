/*
 * Shows the multi-ride order summary with editable email and phone fields, all read from and
 * written to the summary view model's checkout state. A form validator, remembered for the
 * composition, checks the three fields under the keys of a private enum. The continue button in
 * the sheet footer calls the view model's proceed only once the form is valid and the summary has
 * loaded. A country code picked on another screen arrives through a separate state flow and is
 * pushed into the phone number.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.purchase

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.PhoneNumberInput
import dk.telnerex.ui.views.reusable.input.StyledTextField
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PhoneNumberInputValidator
import dk.telnerex.ui.views.screens.agreements.multiride.common.MultiRideSummaryCard
import kotlinx.coroutines.flow.StateFlow

/**
 * Validation keys for the form fields; both phone keys carry the same phone-number label resource.
 */
private enum class SummaryFormField(override val label: Int?) : IFormValidator.ValidationKey {
    Email(R.string.textField_label_email),
    CountryCode(R.string.textField_label_phoneNumber),
    NationalNumber(R.string.textField_label_phoneNumber)
}

/**
 * The order (a new card when the summary has no card number yet) and the contact details the
 * receipt goes to, then payment.
 */
@Composable
fun MultiRideCardPurchaseSummaryScreen(
    model: MultiRidePurchaseSummaryViewModel,
    selectedPhoneCodeState: StateFlow<String?>,
    sheetNavigator: BottomSheetNavigator,
    navigateBack: () -> Unit,
    navigateToPayment: (PaymentOrigin) -> Unit,
    navigateToCountryPicker: () -> Unit
) {
    val state by model.checkoutState.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    val phoneCode by selectedPhoneCodeState.collectAsState()
    // Keyed on the code, so the view model is updated only when a different code arrives; a null
    // code is skipped.
    LaunchedEffect(phoneCode) { phoneCode?.let(model::updatePhoneNumberCode) }
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the validator keeps its state across recompositions; it works on the screen's
    // coroutine scope, which is cancelled when the screen leaves composition.
    val validator = remember {
        FormValidator(
            validators = mapOf(
                SummaryFormField.Email to EmailInputValidator,
                SummaryFormField.CountryCode to PhoneNumberInputValidator.CountryCode,
                SummaryFormField.NationalNumber to PhoneNumberInputValidator.NationalNumber
            ),
            coroutineScope = coroutineScope
        )
    }
    val isValid by validator.isFormValid().collectAsState()
    val info = state.personalInfo
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // A summary with a card to refill gets the refill title, otherwise the purchase title. Besides
    // the validator's verdict, the footer button needs a loaded summary and a non-blank email and
    // national number. While it is disabled, a tap calls the validator's submitAllFields.
    BottomSheetContainer(
        title = stringResource(if (state.multiRideCardToRefill == null) R.string.multiRide_purchase_title else R.string.multiRide_refill),
        onBackAction = navigateBack,
        bottomSheetNavigator = sheetNavigator,
        scrollState = scrollState,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_continue),
                price = state.summaryCardInfo?.totalPrice?.price,
                enabled = isValid && state.summaryCardInfo != null && info.email.isNotBlank() && info.phoneNumber.nationalNumber.isNotBlank(),
                onDisabledClick = validator::submitAllFields,
                onClick = { model.proceed(navigateToPayment) }
            )
        }
    ) {
        // isLoading stays true until the view model's summary load has returned.
        LoadingComponent(isLoading = isLoading) {
            Column(Modifier.verticalScroll(scrollState).padding(horizontal = 16.dp, vertical = 16.dp)) {
                // skeletonForMultiRideId is true while the summary or its multi-ride id is null;
                // the summary itself can be null before loading.
                MultiRideSummaryCard(info = state.summaryCardInfo, skeletonForMultiRideId = state.summaryCardInfo?.multiRideId == null)
                Spacer(Modifier.height(24.dp))
                // The keyboard shows a Next action, but the IME handler here only clears focus and
                // does not move to the phone field.
                StyledTextField(
                    label = R.string.textField_label_email,
                    input = info.email,
                    onValueChange = model::onEmailChanged,
                    onImeKeyAction = { focusManager.clearFocus() },
                    validationKey = SummaryFormField.Email,
                    validator = validator,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
                )
                Spacer(Modifier.height(16.dp))
                // Each phone part is validated under its own key; the code selector opens the
                // picker, whose result comes back through selectedPhoneCodeState.
                PhoneNumberInput(
                    phoneNumber = info.phoneNumber,
                    onPhoneNumberChange = model::onPhoneNumberChanged,
                    showPhoneNumberCodeSelector = navigateToCountryPicker,
                    nationalNumberValidationKey = SummaryFormField.NationalNumber,
                    countryCodeValidationKey = SummaryFormField.CountryCode,
                    validator = validator
                )
            }
        }
    }
}
