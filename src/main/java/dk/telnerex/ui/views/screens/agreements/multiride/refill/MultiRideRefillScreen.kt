/*
 * Renders the bottom sheet for refilling a multi-ride card. MultiRideRefillScreen collects the
 * view model's viewState and checkoutState flows and wraps the page in a BottomSheetContainer with
 * a sticky continue button. Once loading ends, it hands the checkout data to the private Content
 * composable. Content shows the card number, its current charges, the charge selection list and an
 * optional validity note. User choices go back through the view model's update callbacks, and the
 * screen redraws from whatever checkoutState the view model then emits.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.refill

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

import dk.molslinien.R
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.agreement.multiRide.MultiRidePriceStep
import dk.telnerex.model.agreement.multiRide.MultiRidePurchaseInfo
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.InfoBoxView
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.agreements.multiride.common.MultiRideChargesSelectionList

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun MultiRideRefillScreen(
    viewModel: MultiRideRefillViewModel,
    dismiss: () -> Unit,
    proceed: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator
) {

    // Reading value from collectAsState makes each new emission of either flow recompose this
    // function with fresh state.
    val viewState = viewModel.viewState.collectAsState().value
    val checkoutState = viewModel.checkoutState.collectAsState().value

    // One scroll state is shared by the container and by Content's verticalScroll, so both see the
    // same scroll position.
    val state = rememberScrollState()

    // Continue stays disabled until at least one charge is chosen, so a count of zero, or anything
    // below it, blocks proceed.
    val isButtonEnabled = checkoutState.numberOfCharges > 0

    BottomSheetContainer(
        title = stringResource(id = R.string.multiRide_refill),
        onCloseAction = dismiss,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_continue),
                price = checkoutState.totalPrice,
                enabled = isButtonEnabled,
                onClick = proceed
            )
        },
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = state,
        modifier = Modifier.fillMaxSize(),
        content = {
            LoadingComponent(isLoading = viewState.isLoading) {
                // Content is drawn only when both the selected purchase info and the card to
                // refill are non-null. If either is missing after loading, the sheet body stays
                // empty and no error is shown.
                checkoutState.selectedPurchaseInfo?.let { purchaseInfo ->
                    checkoutState.multiRideCardToRefill?.let {
                        Content(
                            scrollState = state,
                            multiRideCard = it,
                            purchaseInfo = purchaseInfo,
                            selectedPriceStep = checkoutState.selectedPriceStep,
                            totalPrice = checkoutState.totalPrice,
                            chargeCount = checkoutState.numberOfCharges,
                            onPriceStepSelected = viewModel::updateSelectedPriceStep,
                            onChargeCountUpdated = viewModel::updateChargeCount
                        )
                    }
                }
            }
        }
    )
}

/**
 * Lays out the refill details in a scrolling column with 24dp padding at the sides and bottom. It
 * holds no state of its own and only passes selections up through the two callbacks.
 */
@Composable
private fun Content(
    scrollState: ScrollState,
    multiRideCard: MultiRideCard,
    purchaseInfo: MultiRidePurchaseInfo,
    selectedPriceStep: MultiRidePriceStep?,
    totalPrice: PriceWithCurrency,
    chargeCount: Int,
    onPriceStepSelected: (MultiRidePriceStep) -> Unit,
    onChargeCountUpdated: (Int) -> Unit
) {

    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(horizontal = 24.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The card id is shown with a leading hash, so an id of 42 reads "#42".
        Text(
            text = "#${multiRideCard.id}",
            style = sub,
            color = AppColor.grey1
        )

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.multiRide_refill_currentCharges),
                style = sub
            )

            // An expired card is shown with no charges left
            val int = if (multiRideCard.isExpired()) 0 else multiRideCard.remainingCharges

            Spacer(modifier = Modifier.width(4.dp))

            // The count is passed twice: first to pick the plural form, then as the format
            // argument. For example, 1 selects the singular text and fills in "1", while an
            // expired card gives 0.
            Text(
                text = pluralStringResource(
                    id = R.plurals.multiRide_numberOfCharges,
                    int,
                    int
                ),
                style = subBold
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        val priceSteps = purchaseInfo.priceSteps

        // The arguments are passed by position, so their order must match the selection list's
        // parameter order.
        MultiRideChargesSelectionList(
            priceSteps,
            selectedPriceStep,
            totalPrice,
            chargeCount,
            onPriceStepSelected,
            onChargeCountUpdated
        )

        Spacer(modifier = Modifier.height(24.dp))

        val info = purchaseInfo.validToDescription

        // The info box appears only when the purchase info has a validity description; a null
        // description leaves just the trailing spacer.
        info?.let {
            InfoBoxView(
                modifier = Modifier.fillMaxWidth(),
                text = it
            )
        }

    }
}
