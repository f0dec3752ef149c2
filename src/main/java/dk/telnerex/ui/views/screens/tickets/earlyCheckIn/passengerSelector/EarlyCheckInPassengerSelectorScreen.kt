/*
 * Shows a bottom sheet where the user picks which booking passengers join early check-in. The
 * screen collects the view model's view state and passenger selection state. On every
 * recomposition it feeds the remaining passenger counts into a FormValidator, and it re-submits
 * validation whenever the selection changes. The save button is enabled only when the screen is
 * not loading and the form is valid; tapping it while disabled shows the validator's error through
 * the view model. PassengerSelectorContent draws a header line and a lazy list containing a create
 * button and the selectable passengers, and it hands edit, create, toggle and age-group-error
 * events back to the screen.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn.passengerSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import dk.molslinien.R
import dk.telnerex.managers.checkout.PassengerSelectionHelper
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.config.Site
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.screens.booking.passengers.PassengerFormField
import dk.telnerex.ui.views.screens.booking.passengers.PassengerValidator
import dk.telnerex.ui.views.screens.booking.passengers.passengerSelectionVerticalList

@ExperimentalMaterialNavigationApi
@ExperimentalMaterialApi
@Composable
fun EarlyCheckInPassengerSelectorScreen(
    viewModel: EarlyCheckInPassengerSelectorViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
    navigateToCreate: (Boolean, Site) -> Unit,
    navigateToEdit: (passengerId: String, site: Site) -> Unit,
) {
    val state by viewModel.viewState.collectAsState()
    val passengerInformationState by viewModel.passengerState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Wrapped in remember so one validator, bound to this composition's coroutine scope, outlives
    // recompositions and keeps its field state.
    val validator =
        remember {
            FormValidator(
                mapOf(PassengerFormField.PassengerFields to PassengerValidator),
                coroutineScope
            )
        }
    // The validity flow becomes Compose state, so the save button re-enables or disables as
    // validation results change.
    val isValid = validator.isFormValid().collectAsState()

    // This assignment runs on every recomposition, so the validator always judges the latest
    // remaining adult, child, infant and total counts from the view state.
    validator[PassengerFormField.PassengerFields] = PassengerValidator.validateInput(
        remainingAdults = state.remainingAdultCount,
        remainingChildren = state.remainingChildCount,
        remainingInfants = state.remainingInfantCount,
        remainingPassengers = state.remainingPassengerCount,
        showAgeGroup = state.showAgeGroup,
        passengers = state.passengerCount,
        context = context
    )

    // Re-validate whenever the passenger selection changes
    LaunchedEffect(passengerInformationState) {
        // The effect is keyed on the selection state, so it also runs once on first composition
        // and restarts on each new selection value.
        validator.submitAllFields()
    }

    BottomSheetContainer(
        annotatedTitle = AnnotatedString(stringResource(id = R.string.earlyCheckIn_selectPassengers)),
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(id = R.string.button_saveChanges),
                enabled = !state.isLoading && isValid.value,
                onDisabledClick = {
                    validator.submitAllFields()
                    val errorMessage = validator.getAnyError(context)
                    if (errorMessage != null) {
                        viewModel.showValidationMessage(errorMessage)
                    }
                },
                onClick = dismiss
            )
        }
    ) {
        // The lambdas are positional, in the order edit, create, age-group error, then toggle.
        // Edit and create navigate only when the booking and its site are present; otherwise the
        // tap is ignored.
        PassengerSelectorContent(state, passengerInformationState, { passengerId ->
            state.booking?.site?.let { site ->
                navigateToEdit(
                    passengerId,
                    site
                )
            }
        }, {
            // For example, with 2 passengers still unassigned this is true; with 0 it is false.
            // The flag is passed to the create destination.
            val shouldCreateNewPassengers = state.remainingPassengerCount > 0
            state.booking?.site?.let { site ->
                navigateToCreate(
                    shouldCreateNewPassengers,
                    site
                )
            }
        }, {
            viewModel.showAgeGroupError()
        }, { viewModel.toggleSelected(it) })
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PassengerSelectorContent(
    state: EarlyCheckInPassengerSelectorViewModel.ViewState,
    passengerState: PassengerSelectionHelper.PassengerState,
    editPassenger: (passengerId: String) -> Unit,
    createPassenger: () -> Unit,
    showAgeGroupError: () -> Unit,
    toggleSelected: (BookingPassenger) -> Unit,
) {

    val context = LocalContext.current

    // The header line appears only once a booking is loaded; before that, the list below shows
    // just the placeholder.
    state.booking?.let { booking ->
        val maxPassengers = booking.ticket.transport.maxPassengers
        val isWalking = booking.ticket.transport.isWalking
        // The plural form follows maxPassengers. For example, a limit of 1 and a limit of 4 pick
        // different plural strings, and the number is also passed as the format argument.
        val passengerText = pluralStringResource(
            id = R.plurals.passengers_maxPassengers,
            count = maxPassengers,
            maxPassengers
        )
        val passengerInfo = booking.ticket.passengerInfo.toPassengerInfo().formatted(LocalContext.current)
        // Walking tickets show the passenger info, others the passenger limit
        Text(
            text = if (isWalking) passengerInfo else passengerText,
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
            color = AppColor.grey1,
            style = sub
        )
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        // While loading, or when no booking exists, the list holds a single placeholder item and
        // returns early, so neither the create button nor any passenger rows appear.
        if (state.isLoading || state.booking == null) {
            item {
                Box(
                    modifier = Modifier
                        .background(AppColor.white)
                        .padding(16.dp)
                ) {
                    EmptyView()
                }
            }
            return@LazyColumn
        }
        // The create button is always the first list item once data is loaded; its tap goes to the
        // createPassenger callback.
        item {
            OutlineDashedButton(
                modifier = Modifier
                    .background(AppColor.white)
                    .padding(16.dp),
                title = stringResource(id = R.string.passengers_create),
                icon = R.drawable.icon_plus_circled,
                onClick = createPassenger
            )
        }

        // Adds the passenger rows to this LazyColumn after the create button. It receives the full
        // view state and the selection state, so rows can reflect selection and age-group rules
        // and report toggle, edit and age-group errors back.
        passengerSelectionVerticalList(
            passengerState = passengerState,
            toggleSelected = toggleSelected,
            state = state,
            context = context,
            editPassenger = editPassenger,
            showAgeGroupError = showAgeGroupError
        )
    }
}
