/*
 * Shows the receipt after a multi-ride card purchase, inside a full-screen bottom sheet. The
 * public screen reads the view model's checkout state and hands it to a private content function.
 * That function fills the shared receipt view with a thank-you title, a description built from the
 * buyer's email, and a summary card of the purchase.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.managers.agreement.multiride.purchase.IMultiRideCardCheckoutManager
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.agreements.multiride.common.MultiRideSummaryCard
import dk.telnerex.ui.views.screens.booking.receipt.ReceiptView
import dk.telnerex.ui.views.screens.booking.receipt.buildReceiptDescription

@Composable
fun MultiRidePurchaseReceiptScreen(
    viewModel: MultiRidePurchaseReceiptViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    showMultiRideCards: () -> Unit
) {
    // Collecting as state makes the screen recompose with each new checkout state, so the email
    // and summary card stay current.
    val checkoutState = viewModel.checkoutState.collectAsState().value
    // The header and body use the same grey, so the sheet reads as one surface.
    BottomSheetContainer(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColor.grey6),
        onBackAction = null,
        headerBackgroundColor = AppColor.grey6,
        bottomSheetNavigator = bottomSheetNavigator
    ) {
        ReceiptContent(
            state = checkoutState,
            showMultiRideCards = showMultiRideCards
        )
    }
}

/**
 * Primary and secondary actions both run showMultiRideCards, so either button leads to the card
 * list; topContent is left empty.
 */
@Composable
private fun ReceiptContent(
    state: IMultiRideCardCheckoutManager.CheckoutState,
    showMultiRideCards: () -> Unit
) = ReceiptView(
    title = stringResource(id = R.string.receipt_thanksForYourOrder),
    body = buildReceiptDescription(
        textResId = R.string.multiride_purchase_receipt_description,
        state.personalInfo.email
    ),
    buttonTitle = stringResource(id = R.string.multiride_purchase_receipt_showMultiRideCards),
    primaryAction = showMultiRideCards,
    secondaryAction = showMultiRideCards,
    topContent = {},
    receiptCard = { MultiRideSummaryCard(info = state.summaryCardInfo, skeletonForMultiRideId = false) }
)
