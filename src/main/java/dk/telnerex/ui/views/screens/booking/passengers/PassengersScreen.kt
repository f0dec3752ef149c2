/*
 * Renders the booking step where passengers are picked, wiring a PassengersViewModel to a name
 * registration section and a checkout bottom bar. PassengersScreen collects the view model's view,
 * passenger, checkout and edit state flows and turns view model methods and navigation lambdas
 * into plain callbacks for PassengersContent. PassengersContent feeds the remaining passenger
 * counts into a FormValidator on each recomposition, and that validator's validity sets the bottom
 * bar's title and whether its button is enabled. A tap on the disabled button resubmits the fields
 * and passes the validator's error message, if there is one, back to the view model.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.extensions.topShadow
import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.managers.checkout.EditManager
import dk.telnerex.managers.checkout.PassengerSelectionHelper
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.config.Site
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.screens.booking.shared.CheckoutButtonSheetBottomBar
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * Binds the view model to the stateless PassengersContent: the navigation lambdas get the
 * direction and site from the current state, and the view model itself is passed as the current
 * user's input handler.
 */
@Composable
fun PassengersScreen(
    viewModel: PassengersViewModel,
    proceed: (bookingId: String) -> Unit,
    showTicketDetails: () -> Unit,
    navigateToCreate: (
        DepartureDirection,
        Boolean,
        Site
    ) -> Unit,
    navigateToEdit: (String, DepartureDirection, Site) -> Unit,
    showHelp: () -> Unit,
    nationalityStateFlow: StateFlow<Locale?>,
    navigateToNationalitySelection: () -> Unit,
) {
    val viewState = viewModel.viewState.collectAsState().value
    val passengerState = viewModel.passengerState.collectAsState().value
    // Until the checkout state is non-null the composable returns early and draws nothing, since
    // the content needs its price details and site.
    val checkoutState = viewModel.checkoutState.collectAsState().value ?: return
    val editState = viewModel.editState.collectAsState().value

    // The create callback tells the create screen whether passenger slots are still open, for
    // example true when remainingPassengerCount is 2 and false when it is 0.
    PassengersContent(
        viewState = viewState,
        passengerState = passengerState,
        checkoutState = checkoutState,
        editState = editState,
        proceed = { viewModel.proceed(proceed) },
        showTicketDetails = showTicketDetails,
        createPassenger = {
            navigateToCreate(
                viewState.departureDirection,
                viewState.remainingPassengerCount > 0,
                checkoutState.site
            )
        },
        showHelp = showHelp,
        toggleSelected = viewModel::toggleSelected,
        editPassenger = { passengerId ->
            navigateToEdit(passengerId, viewState.departureDirection, checkoutState.site)
        },
        showAgeGroupError = viewModel::showAgeGroupError,
        nationalityStateFlow = nationalityStateFlow,
        navigateToNationalitySelection = navigateToNationalitySelection,
        onCurrentUserCreatedAsPassenger = viewModel::onCurrentUserCreatedAsPassenger,
        currentUserInput = viewModel,
        saveCurrentUser = viewModel::saveCurrentUser,
        changeSameReturnPassengersAsOutbound = viewModel::changeSameReturnPassengersAsOutbound,
        showValidationMessage = viewModel::showValidationMessage,
    )
}

/**
 * Stateless layout for the passenger step: it validates the remaining counts, shows the
 * registration section and, when allowed, the checkout bar.
 */
@Composable
private fun PassengersContent(
    viewState: PassengersViewModel.ViewState,
    passengerState: PassengerSelectionHelper.PassengerState,
    checkoutState: CheckoutManager.CheckoutState,
    editState: EditManager.EditState,
    proceed: () -> Unit,
    showTicketDetails: () -> Unit,
    createPassenger: () -> Unit,
    showHelp: () -> Unit,
    toggleSelected: (BookingPassenger) -> Unit,
    editPassenger: (String) -> Unit,
    showAgeGroupError: () -> Unit,
    nationalityStateFlow: StateFlow<Locale?>,
    navigateToNationalitySelection: () -> Unit,
    onCurrentUserCreatedAsPassenger: () -> Unit,
    currentUserInput: IPassengerInputHandler,
    saveCurrentUser: (onSaved: () -> Unit) -> Unit,
    changeSameReturnPassengersAsOutbound: (Boolean) -> Unit,
    showValidationMessage: (message: String) -> Unit,
) {
    val context = LocalContext.current
    val backgroundColor = AppColor.grey6
    val totalPrice = checkoutState.priceDetails.totalPrice
    val itemCount = viewState.passengerCount
    val coroutineScope = rememberCoroutineScope()

    // Built only once per composition so the validator and its collected validity survive
    // recompositions, and it is given the composition's coroutine scope.
    val validator = remember {
        FormValidator(
            mapOf(
                PassengerFormField.PassengerFields to PassengerValidator,
            ),
            coroutineScope,
        )
    }

    // Validity comes from a flow, so the title and the enabled state of the button below update
    // whenever the validator recomputes it.
    val isFormValid = validator.isFormValid().collectAsState().value

    // Runs on every recomposition, so the stored validation result for PassengerFields always
    // reflects the latest remaining adult, child, infant and total counts from the view state.
    validator.set(
        PassengerFormField.PassengerFields,
        PassengerValidator.validateInput(
            viewState.remainingAdultCount,
            viewState.remainingChildCount,
            viewState.remainingInfantCount,
            viewState.remainingPassengerCount,
            viewState.showAgeGroup,
            viewState.passengerCount,
            context,
        )
    )

    // Keyed on passengerState, so every change to the selected passengers resubmits all fields and
    // refreshes the validity flag.
    LaunchedEffect(passengerState) {
        validator.submitAllFields()
    }

    // While the view state reports loading, LoadingComponent is given this column as its content.
    LoadingComponent(isLoading = viewState.isLoading) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NameRegistrationSection(
                passengerState = passengerState,
                onCurrentUserCreatedAsPassenger = onCurrentUserCreatedAsPassenger,
                currentUserInput = currentUserInput,
                saveCurrentUser = saveCurrentUser,
                isEditing = editState.isEditing,
                showHelp = showHelp,
                nationalityStateFlow = nationalityStateFlow,
                navigateToNationalitySelection = navigateToNationalitySelection,
                checkoutState = checkoutState,
                toggleSelected = toggleSelected,
                createPassenger = createPassenger,
                context = context,
                viewState = viewState,
                editPassenger = editPassenger,
                showAgeGroupError = showAgeGroupError,
                changeSameReturnPassengersAsOutbound = changeSameReturnPassengersAsOutbound,
            )

            // The checkout bar appears only when a current user exists or an edit is in progress,
            // and the editing flag is passed on so the bar can adapt.
            if (passengerState.currentUser != null || editState.isEditing) {
                CheckoutButtonSheetBottomBar(
                    modifier = Modifier.topShadow(),
                    totalPrice = totalPrice,
                    buttonTitle = if (isFormValid) {
                            // With a valid form the title uses the passenger count for both plural
                            // choice and formatting, so 3 passengers picks the plural form with 3
                            // inserted.
                            pluralStringResource(
                                id = R.plurals.passengers_proceedButton_validCount,
                                count = itemCount,
                                itemCount
                            )
                        } else {
                            stringResource(R.string.passengers_proceedButton_invalidCount)
                        },
                    isEditing = editState.isEditing,
                    enabled = isFormValid,
                    showDetails = showTicketDetails,
                    onClickDisabled = {
                        validator.submitAllFields()
                        val errorMessage = validator.getAnyError(context)
                        if (errorMessage != null) {
                            // The fields are submitted before the error is read so that it matches
                            // the current input, and no message is shown when the validator
                            // returns null.
                            showValidationMessage(errorMessage)
                        }
                    },
                    onClick = proceed,
                )
            }
        }
    }
}
