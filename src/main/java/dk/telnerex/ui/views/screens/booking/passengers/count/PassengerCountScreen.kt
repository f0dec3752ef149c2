/*
 * Shows the passenger count step: a selector for the outbound and return adult counts, a help
 * button, and a bottom bar with the total price that continues through the view model. The counts
 * come from the checkout's direction states. Count changes and the same-return switch go to
 * PassengerCountViewModel.
 */
package dk.telnerex.ui.views.screens.booking.passengers.count

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.extensions.topShadow
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.buttons.TertiaryButton
import dk.telnerex.ui.views.screens.booking.shared.CheckoutButtonSheetBottomBar

@Composable
fun PassengerCountScreen(model: PassengerCountViewModel, showRoute: (String) -> Unit, showDetails: () -> Unit, showHelp: () -> Unit) {
    val checkoutState = model.checkoutState.collectAsState().value ?: return
    // Nothing is drawn without a checkout or outbound state, while a missing return state shows 0
    // return passengers.
    val outbound = model.outboundState.collectAsState().value ?: return
    val returning = model.returnState.collectAsState().value
    Column(Modifier.fillMaxSize().background(AppColor.grey6)) {
        PassengerCountSelectorView(
            outboundPassengerCount = outbound.passengerInfo.adultCount,
            returnPassengerCount = returning?.passengerInfo?.adultCount ?: 0,
            maxPassengers = checkoutState.transportation?.maxPassengers ?: 1,
            bookingType = checkoutState.bookingType,
            sameReturnPassengersAsOutbound = model.sameReturnPassengersAsOutbound.collectAsState().value,
            lockOutbound = model.isEditing(),
            changeSameReturnPassengersAsOutbound = model::changeSameReturnPassengersAsOutbound,
            onCountChanged = model::onCountChanged,
        )
        TertiaryButton(text = stringResource(R.string.passengers_help_title), onClick = showHelp)
        // The spacer takes the leftover height, which pushes the bottom bar to the bottom.
        Spacer(Modifier.weight(1f))
        CheckoutButtonSheetBottomBar(
            modifier = Modifier.topShadow(),
            buttonTitle = stringResource(R.string.button_continue),
            totalPrice = checkoutState.priceDetails.totalPrice,
            isEditing = model.isEditing(),
            showDetails = showDetails,
            onClick = { model.proceed(showRoute) },
        )
    }
}
