package dk.telnerex.ui.views.screens.booking.passengers

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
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
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton
import dk.telnerex.ui.views.reusable.input.SwitchRow
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * The passengers to pick from, with the passenger counts still to fill and a button to add a
 * passenger.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ColumnScope.NameRegistrationSection(
    passengerState: PassengerSelectionHelper.PassengerState,
    onCurrentUserCreatedAsPassenger: () -> Unit,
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
    var sameAsOutbound by remember { mutableStateOf(false) }
    val isReturn = viewState.departureDirection == DepartureDirection.Return
    val addTitle = stringResource(R.string.passengers_create)
    LazyColumn(Modifier.weight(1f).fillMaxWidth().background(AppColor.grey6)) {
        item {
            val transportation = checkoutState.transportation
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
        if (isReturn && !isEditing) {
            item {
                SwitchRow(Modifier.padding(16.dp), stringResource(R.string.passengers_sameAsOutbound), sameAsOutbound) {
                    sameAsOutbound = it
                    changeSameReturnPassengersAsOutbound(it)
                }
            }
        }
        passengerSelectionVerticalList(passengerState, toggleSelected, viewState, null, context, editPassenger, showAgeGroupError)
        item {
            OutlineDashedButton(Modifier.padding(16.dp).fillMaxWidth(), addTitle, R.drawable.icon_plus_circled, onClick = createPassenger)
        }
    }
}
