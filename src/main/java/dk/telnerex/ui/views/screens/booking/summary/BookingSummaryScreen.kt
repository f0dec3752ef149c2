/*
 * Builds the checkout's booking summary as one lazy list. The list holds ticket summaries, an
 * add-return button, personal info, license plate, addons, payment method and the confirm section,
 * with a splitter after each middle section. State comes from the view model's flows plus two
 * result flows from the vehicle and phone code selector screens, which are applied in
 * LaunchedEffect. One remembered FormValidator is shared by every section, so the confirm button
 * can submit all fields at once.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyStringValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PhoneNumberInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.RequiredBooleanCustomValidator
import dk.telnerex.ui.views.screens.booking.shared.CheckoutTicketSummaries
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json

/**
 * The summary of the checkout as one list; the splitters between its sections are the shared
 * lambdas of BookingSummaryScreenSingletons.
 */
@Composable
fun BookingSummaryScreen(
    viewModel: BookingSummaryViewModel,
    selectedVehicleStateFlow: StateFlow<String?>,
    selectedPhoneNumberCodeStateFlow: StateFlow<String?>,
    navigateToPaymentScreen: (PaymentOrigin) -> Unit,
    navigateBackToDepartures: () -> Unit,
    navigateToVehicleSelectorScreen: (String, String, Site) -> Unit,
    navigateToPhoneNumberSelectorScreen: () -> Unit,
) {
    // Collected before the early returns below, so view state changes always recompose the screen.
    val state = viewModel.viewState.collectAsState().value
    // Nothing is drawn until both checkout and outbound state exist. The return state may be null
    // when there is no return trip.
    val checkoutState = viewModel.checkoutState.collectAsState().value ?: return
    val outbound = viewModel.outboundState.collectAsState().value ?: return
    val returning = viewModel.returnState.collectAsState().value
    val summaryAddonState = viewModel.summaryAddonState.collectAsState().value
    val selectedVehicle = selectedVehicleStateFlow.collectAsState().value
    val phoneNumberCode = selectedPhoneNumberCodeStateFlow.collectAsState().value
    // Runs again whenever the selected vehicle's JSON changes. A null value is passed on as null,
    // and a new VehicleSelectionHandler is made on each run.
    LaunchedEffect(selectedVehicle) {
        VehicleSelectionHandler(viewModel).onVehicleSelected(selectedVehicle?.let { Json.decodeFromString<UserVehicle>(it) })
    }
    // Only a non-null country code is applied.
    LaunchedEffect(phoneNumberCode) { phoneNumberCode?.let { PhoneNumberCodeUpdater(viewModel)(it) } }
    val coroutineScope = rememberCoroutineScope()
    // Remembered, so field states and errors survive recomposition. Every key of
    // BookingSummaryFormField maps to its validator, and the composition's coroutine scope is
    // handed in.
    val validator = remember {
        FormValidator(
            mapOf(
                BookingSummaryFormField.CountryCode to PhoneNumberInputValidator.CountryCode,
                BookingSummaryFormField.NationalNumber to PhoneNumberInputValidator.NationalNumber,
                BookingSummaryFormField.Email to EmailInputValidator,
                BookingSummaryFormField.PostalCode to NonEmptyStringValidator,
                BookingSummaryFormField.LicensePlate to LicensePlateValidator,
                BookingSummaryFormField.EarlyCheckIn to EarlyCheckInValidator,
                BookingSummaryFormField.Terms to RequiredBooleanCustomValidator,
            ),
            coroutineScope,
        )
    }
    // Kept in the composition rather than in the view model, so acceptance is lost once the screen
    // leaves composition.
    val termsAccepted = remember { TermsAcceptedState() }
    val transportation = checkoutState.transportation
    val addReturnTitle = stringResource(R.string.bookingSummary_addReturn)

    LazyColumn(
        Modifier.fillMaxSize().background(AppColor.grey6),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Ticket summaries appear only once a transportation is set.
        if (transportation != null) item { CheckoutTicketSummaries(outbound, returning, transportation, null) }
        // The add-return button shows only for a Single booking that has no return yet and is not
        // being edited. The view model is given navigateBackToDepartures to go back after adding
        // the return.
        if (returning == null && checkoutState.bookingType == BookingType.Single && !viewModel.isEditing()) {
            item {
                OutlineDashedButton(title = addReturnTitle, icon = R.drawable.icon_plus_circled) {
                    viewModel.addReturnTrip(navigateBackToDepartures)
                }
            }
        }
        // Each section helper's render() is called with the helper and this list builder both in
        // scope.
        with(
            PersonalInfoItem(
                state, checkoutState, validator, viewModel::onPhoneNumberChange, viewModel::onEmailChange,
                viewModel::onPostalCodeChange, viewModel::startPersonalInfoEdit, navigateToPhoneNumberSelectorScreen
            )
        ) { render() }
        // The object's lambda is passed, so the item content is the same instance on every
        // recomposition.
        item(content = BookingSummaryScreenItems.belowPersonalInfoSplitter)
        // The plate section and its splitter appear only for a trip that is not on foot.
        if (transportation != null && !transportation.isWalking) {
            with(
                LicensePlateItem(
                    checkoutState, validator,
                    { navigateToVehicleSelectorScreen(outbound.departureTicket.carId, transportation.id, checkoutState.site) },
                    { viewModel.updateSelectedVehicle(null) }
                )
            ) { render() }
            item(content = BookingSummaryScreenItems.belowLicensePlateSplitter)
        }
        // Addons show when there are outbound products, or return products on a trip with a
        // return. Return products alone on a trip without a return do not count.
        if (summaryAddonState.outboundProducts.isNotEmpty() || (returning != null && summaryAddonState.returnProducts.isNotEmpty())) {
            with(AddonProductsItem(checkoutState, summaryAddonState, viewModel::onProductQuantityChanged)) { render() }
            item(content = BookingSummaryScreenItems.belowAddonProductsSplitter)
        }
        // The payment section reads the selected payment from checkoutState and the offered types
        // and cards from state.
        with(PaymentMethodItem(state, checkoutState, viewModel::paymentMethodSelected)) { render() }
        item(content = BookingSummaryScreenItems.belowPaymentMethodSplitter)
        // The confirm section gets the same validator and termsAccepted. Its proceed action hands
        // navigateToPaymentScreen to viewModel.proceed.
        with(
            ConfirmItem(
                validator, state, termsAccepted, checkoutState, outbound, returning,
                viewModel::toggleNewsletterSignup, viewModel::toggleAcceptMarketing, viewModel::onEarlyCheckInChange
            ) { viewModel.proceed(navigateToPaymentScreen) }
        ) { render() }
    }
}
