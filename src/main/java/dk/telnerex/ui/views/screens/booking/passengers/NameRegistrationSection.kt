/*
 * Builds the passenger-picking list of the checkout. It holds a header with the remaining counts,
 * and a form for the guest's own details when there is no current user and no edit is in progress.
 * It also holds a same-as-outbound switch on the return leg, the selectable passengers, and a
 * button to create one. Every change goes out through callbacks; the composable keeps only local
 * UI flags for the switch, the form validity and a submit trigger. A LaunchedEffect forwards each
 * nationality chosen elsewhere into the current-user input.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.managers.checkout.PassengerSelectionHelper
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.input.SwitchRow
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import dk.telnerex.ui.views.screens.profile.passengers.shared.ProfilePassengerInputContent
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The passengers to pick from, with the passenger counts still to fill and a button to add a
 * passenger. Without a current user (a guest), the user first gives their own details, which are
 * kept as the user's and make them the current passenger.
 */
@Composable
fun ColumnScope.NameRegistrationSection(
    passengerState: PassengerSelectionHelper.PassengerState,
    onCurrentUserCreatedAsPassenger: () -> Unit,
    currentUserInput: IPassengerInputHandler,
    saveCurrentUser: (onSaved: () -> Unit) -> Unit,
    isEditing: Boolean,
    showHelp: () -> Unit,
    nationalityStateFlow: StateFlow<Locale?>,
    navigateToNationalitySelection: () -> Unit,
    checkoutState: CheckoutManager.CheckoutState,
    toggleSelected: (BookingPassenger) -> Unit,
    createPassenger: () -> Unit,
    context: Context,
    viewState: PassengersViewModel.ViewState,
    editPassenger: (String) -> Unit,
    showAgeGroupError: () -> Unit,
    changeSameReturnPassengersAsOutbound: (Boolean) -> Unit,
) {
    // The switch value lives only in composition and starts off each time this enters composition;
    // it is not read back from the checkout.
    var sameAsOutbound by remember { mutableStateOf(false) }
    val isReturn = viewState.departureDirection == DepartureDirection.Return
    val addTitle = stringResource(R.string.passengers_create)
    // During an edit the form stays hidden even when there is no current user.
    val showCurrentUserForm = passengerState.currentUser == null && !isEditing
    var isCurrentUserValid by remember { mutableStateOf(false) }
    var submitCurrentUserFields by remember { mutableStateOf(false) }
    // The effect restarts if a different flow instance is passed. Null values are skipped, so the
    // input keeps its nationality until a locale arrives.
    LaunchedEffect(nationalityStateFlow) {
        nationalityStateFlow.collectLatest { it?.let(currentUserInput::updateNationality) }
    }
    // weight(1f) makes the list fill the column's remaining height, which is why this is a
    // ColumnScope extension.
    LazyColumn(Modifier.weight(1f).fillMaxWidth().background(AppColor.grey6)) {
        item {
            val transportation = checkoutState.transportation
            // The header is left out until the checkout has a transportation.
            if (transportation != null) {
                PassengerHeaderSection(
                    showHelp = showHelp,
                    info = null,
                    selectedPassengers = passengerState.allSelectedPassengers,
                    transportation = transportation,
                    showAgeGroup = viewState.showAgeGroup,
                    bookingType = checkoutState.bookingType,
                    showDirectionSpecificTitle = checkoutState.bookingType == BookingType.TwoWay,
                    departureDirection = viewState.departureDirection,
                    remainingAdultCount = viewState.remainingAdultCount,
                    remainingChildCount = viewState.remainingChildCount,
                    remainingInfantCount = viewState.remainingInfantCount,
                    showNameRequiredInfo = true,
                )
            }
        }
        if (showCurrentUserForm) {
            item {
                Column(Modifier.background(AppColor.white).padding(vertical = 16.dp)) {
                    Text(stringResource(R.string.passengers_me), Modifier.padding(horizontal = 24.dp).padding(bottom = 16.dp), style = subBold)
                    ProfilePassengerInputContent(
                        inputHandler = currentUserInput,
                        isLoading = false,
                        submitFieldsTrigger = submitCurrentUserFields,
                        scrollState = null,
                        onFormValidationChange = { isCurrentUserValid = it },
                        navigateToNationalitySelection = navigateToNationalitySelection,
                    )
                    // While the form is invalid, a tap sets submitCurrentUserFields to true, which
                    // ProfilePassengerInputContent receives as submitFieldsTrigger. Once the form
                    // is valid, a tap saves the details and passes onCurrentUserCreatedAsPassenger
                    // as the completion to run afterwards.
                    PrimaryButton(
                        modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
                        text = stringResource(R.string.passengers_register),
                        onClick = { saveCurrentUser(onCurrentUserCreatedAsPassenger) },
                        onClickDisabled = { submitCurrentUserFields = true },
                        enabled = isCurrentUserValid,
                    )
                }
            }
        }
        if (isReturn && !isEditing) {
            item {
                // The local switch is set first, and then the new value is reported so the view
                // model can reseed the selection.
                SwitchRow(Modifier.padding(16.dp), stringResource(R.string.passengers_sameAsOutbound), sameAsOutbound) {
                    sameAsOutbound = it
                    changeSameReturnPassengersAsOutbound(it)
                }
            }
        }
        // The passengers come from passengerState; selecting, editing and the age-group error go
        // through the passed callbacks.
        passengerSelectionVerticalList(passengerState, toggleSelected, viewState, null, context, editPassenger, showAgeGroupError)
        item {
            // The create button is always the last item, also during edits.
            OutlineDashedButton(Modifier.padding(16.dp).fillMaxWidth(), addTitle, R.drawable.icon_plus_circled, onClick = createPassenger)
        }
    }
}
