/*
 * Draws the sections of the booking summary: the confirm choices with terms and the pay button,
 * the payment methods, the license plate and a divider. The confirm and plate sections write their
 * current validation result into the shared IFormValidator on each composition, under the
 * EarlyCheckIn and LicensePlate keys. The pay button's disabled click submits all fields so their
 * errors show. The plate error is then read back from validator.submittedErrors in a composable of
 * its own.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.site.SiteInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.buttons.ButtonWithPrice
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton
import dk.telnerex.ui.views.reusable.input.SwitchRow
import dk.telnerex.ui.views.reusable.input.checkbox.LabeledSelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.shared.TermsAndLicenseCheckbox

/**
 * A divider with 8 dp above and below, placed between summary sections.
 */
@Composable
fun Splitter() = HorizontalDivider(Modifier.padding(vertical = 8.dp))

/**
 * Early check-in, newsletter and marketing choices, then the terms and the button to payment.
 */
@Composable
fun ConfirmSection(
    validator: IFormValidator,
    siteInfo: SiteInfo?,
    buttonEnabled: Boolean,
    totalPrice: PriceTotal,
    signedUpForNewsletter: Boolean,
    acceptedMarketing: Boolean,
    termsAccepted: Boolean,
    isEarlyCheckInPossible: Boolean,
    makeEarlyCheckIn: Boolean,
    transportation: Transportation?,
    selectedVehicle: UserVehicle?,
    outboundDeparture: Departure,
    returnDeparture: Departure?,
    toggleNewsletterSignup: () -> Unit,
    toggleAcceptMarketing: () -> Unit,
    termsOnValueChanged: (Boolean) -> Unit,
    onEarlyCheckInChange: (Boolean) -> Unit,
    proceed: () -> Unit,
) {
    // True only when a transportation exists and is not walking. A null transportation counts as
    // not by car.
    val byCar = transportation?.isWalking == false
    // Validated on every composition, even when the switch below is hidden, so the key always
    // follows the current vehicle, choice and transport.
    validator[BookingSummaryFormField.EarlyCheckIn] = EarlyCheckInValidator.validateInput(selectedVehicle, makeEarlyCheckIn, byCar)
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The switch is offered only when early check-in is possible and the trip has no return
        // departure.
        if (isEarlyCheckInPossible && returnDeparture == null) {
            SwitchRow(text = stringResource(R.string.earlyCheckIn_title), checked = makeEarlyCheckIn, onCheckChange = onEarlyCheckInChange)
            // The description chooses the driving or walking text from byCar.
            Text(
                stringResource(if (byCar) R.string.earlyCheckIn_description_driving else R.string.earlyCheckIn_description_walking),
                color = AppColor.grey1,
                style = sub,
            )
        }
        // Both checkboxes ignore the new value and just flip the flag in the view model.
        LabeledSelectionControl(
            label = stringResource(R.string.bookingSummary_newsletter),
            isChecked = signedUpForNewsletter,
            onCheckChange = { toggleNewsletterSignup() },
        )
        LabeledSelectionControl(
            label = stringResource(R.string.bookingSummary_marketing),
            isChecked = acceptedMarketing,
            onCheckChange = { toggleAcceptMarketing() },
        )
        // No accessory text is passed here. The terms checkbox and the button share the section's
        // validator.
        TermsAndButtonSection(termsAccepted, siteInfo, termsOnValueChanged, validator, totalPrice, buttonEnabled, null, proceed)
    }
}

/**
 * A shared block of terms and pay button. When topAccessoryViewText is given, it is shown between
 * the checkbox and the button.
 */
@Composable
fun TermsAndButtonSection(
    termsAccepted: Boolean,
    siteInfo: SiteInfo?,
    termsOnValueChanged: (Boolean) -> Unit,
    validator: IFormValidator,
    priceTotal: PriceTotal,
    buttonEnabled: Boolean,
    topAccessoryViewText: String?,
    proceed: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The links are null when siteInfo or its support info is missing. The checkbox validates
        // under the Terms key.
        TermsAndLicenseCheckbox(
            isChecked = termsAccepted,
            privacyPolicyUrl = siteInfo?.supportInfo?.privacyPolicyPageUrl,
            termsAndConditionsUrl = siteInfo?.supportInfo?.termsAndConditionsPageUrl,
            onTermsAndLicenseAcceptChange = termsOnValueChanged,
            validationKey = BookingSummaryFormField.Terms,
            validator = validator,
        )
        topAccessoryViewText?.let { Text(it, style = paragraphSmall) }
        // A tap on the disabled button submits every field so their errors appear, instead of
        // proceeding.
        ButtonWithPrice(
            text = stringResource(R.string.checkout_buttonBar_proceedToPayment),
            onClick = proceed,
            price = priceTotal.price,
            enabled = buttonEnabled,
            onDisabledClick = validator::submitAllFields,
        )
    }
}

/**
 * Saved cards, a new card and the other payment types, one of them chosen.
 */
@Composable
fun PaymentMethodSectionView(
    paymentTypes: List<PaymentType>,
    savedCreditCards: List<CreditCard>,
    selectedPaymentType: PaymentType?,
    selectedCreditCard: CreditCard?,
    paymentMethodSelected: (PaymentType, CreditCard?) -> Unit,
) {
    // A payment method list made of saved-card rows followed by one row per offered type.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.bookingSummary_paymentMethod), style = paragraphBold)
        // The effective selection is the selected type, or the first offered type when none is
        // selected, and null when the list is empty.
        val card = selectedPaymentType ?: paymentTypes.firstOrNull()
        // Saved cards are listed only when Card is offered. A card's row is ticked when Card is
        // the effective type and that card is the selected one.
        if (PaymentType.Card in paymentTypes) {
            savedCreditCards.forEach {
                PaymentMethodRow("${stringResource(it.cardType.getTitle())} ${it.maskedNumber}", card == PaymentType.Card && selectedCreditCard == it) {
                    paymentMethodSelected(PaymentType.Card, it)
                }
            }
        }
        // A type row is ticked only when no card is selected. For example, with a saved card
        // chosen, its row is ticked and the plain Card row is not. Every type other than Card gets
        // the MobilePay label.
        paymentTypes.forEach { type ->
            PaymentMethodRow(
                stringResource(if (type == PaymentType.Card) R.string.bookingSummary_paymentMethod_card else R.string.bookingSummary_paymentMethod_mobilePay),
                card == type && selectedCreditCard == null,
            ) { paymentMethodSelected(type, null) }
        }
    }
}

/**
 * A radio-styled row. The checked value it reports is ignored, and onSelect is called.
 */
@Composable
private fun PaymentMethodRow(label: String, selected: Boolean, onSelect: () -> Unit) =
    LabeledSelectionControl(label = label, isChecked = selected, onCheckChange = { onSelect() }, style = SelectionControlStyle.RadioButton)

/**
 * The vehicle whose license plate goes on the booking, for a trip by car.
 */
@Composable
fun LicensePlateSection(
    selectedVehicle: UserVehicle?,
    validator: IFormValidator,
    transportation: Transportation?,
    showVehiclePickerDialog: () -> Unit,
    clearSelectedVehicle: () -> Unit,
) {
    // Set before the early return, so the LicensePlate key is written even when the section draws
    // nothing.
    validator[BookingSummaryFormField.LicensePlate] = LicensePlateValidator.validateInput(selectedVehicle, false)
    // No section is drawn without a transportation or for a trip on foot.
    if (transportation == null || transportation.isWalking) return
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.textField_label_licensePlate), style = paragraphBold)
        // Without a vehicle a button opens the picker. Otherwise the vehicle's name and plate are
        // shown with a remove action that calls clearSelectedVehicle.
        if (selectedVehicle == null) {
            OutlineDashedButton(title = stringResource(R.string.button_associateVehicle), icon = R.drawable.icon_plus_circled, onClick = showVehiclePickerDialog)
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${selectedVehicle.displayName()} ${selectedVehicle.licensePlate}", Modifier.weight(1f), style = paragraphSmall)
                Text(
                    stringResource(R.string.button_removeVehicle),
                    Modifier.padding(start = 16.dp).clickable(onClick = clearSelectedVehicle),
                    color = AppColor.brandBlue1,
                    style = sub,
                )
            }
        }
        // Placed last in the column, so the error shows below the button or the vehicle row.
        LicensePlateError(validator)
    }
}

/**
 * The plate's error once submitted. Its own scope: were the section recomposed alone, it would
 * reset the error that a caller (early check-in) puts on the same key after it.
 */
@Composable
private fun LicensePlateError(validator: IFormValidator) {
    // Only submitted errors show, so nothing appears before a submit. With no error for the key,
    // nothing is drawn.
    val error = validator.submittedErrors.collectAsState().value[BookingSummaryFormField.LicensePlate] ?: return
    // The message is built from the error, the current context and the LicensePlate key, and drawn
    // in signal red.
    Text(error.toErrorMessage(LocalContext.current, BookingSummaryFormField.LicensePlate), style = sub.copy(color = AppColor.signalRed))
}
