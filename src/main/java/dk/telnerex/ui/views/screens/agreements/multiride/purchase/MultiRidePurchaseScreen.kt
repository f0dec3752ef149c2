/*
 * Builds a bottom-sheet screen for buying multi-ride charges. The entry composable collects the
 * view model's checkout state and view state flows, places the body in a sheet with a sticky
 * continue button that shows the total price, and forwards each user selection to the view model.
 * The private body shows a loader while loading, then a ticket type switcher, the selected type's
 * terms and a charge selection list, all read from the checkout state. A selection updates state
 * in the view model, and each new emitted state recomposes the screen.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.purchase

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.managers.agreement.multiride.purchase.IMultiRideCardCheckoutManager
import dk.telnerex.model.agreement.multiRide.MultiRidePriceStep
import dk.telnerex.model.agreement.multiRide.MultiRidePurchaseInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.InfoBoxView
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.SegmentedControlStrings
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.agreements.multiride.common.MultiRideChargesSelectionList

@Composable
fun MultiRidePurchaseScreen(
    viewModel: MultiRidePurchaseViewModel,
    dismiss: () -> Unit,
    proceed: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator
) {
    // collectAsState recomposes this screen each time either flow emits, so the UI always reflects
    // the latest checkout values.
    val checkoutState by viewModel.checkoutState.collectAsState()
    val viewState by viewModel.viewState.collectAsState()
    val scrollState = rememberScrollState()
    // Continue is enabled only when at least one charge is chosen; for example, 0 charges disables
    // the button.
    val isButtonEnabled = checkoutState.numberOfCharges > 0

    // One scroll state is shared by the container and the scrolling column in Content, so both
    // refer to the same scroll position. The navigation callback is passed into the view model's
    // proceed instead of being invoked here.
    BottomSheetContainer(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.multiRide_purchase_title),
        bottomSheetNavigator = bottomSheetNavigator,
        onCloseAction = dismiss,
        scrollState = scrollState,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_continue),
                price = checkoutState.totalPrice,
                enabled = isButtonEnabled,
                onClick = { viewModel.proceed(proceed) }
            )
        },
    ) {
        Content(
            state = viewState,
            checkoutState = checkoutState,
            onPurchaseInfoSelected = { viewModel.updateSelectedPurchaseInfo(it) },
            onPriceStepSelected = { viewModel.updateSelectedPriceStep(it) },
            onChargeCountUpdated = { viewModel.updateChargeCount(it) },
            scrollState = scrollState
        )
    }

}

@Composable
private fun Content(
    state: MultiRidePurchaseViewModel.ViewState,
    checkoutState: IMultiRideCardCheckoutManager.CheckoutState,
    onPurchaseInfoSelected: (MultiRidePurchaseInfo) -> Unit,
    onPriceStepSelected: (MultiRidePriceStep) -> Unit,
    onChargeCountUpdated: (Int) -> Unit,
    scrollState: ScrollState
) {
    LoadingComponent(
        modifier = Modifier.fillMaxSize(),
        isLoading = state.isLoading
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            // If either the list or the selection is null, the column returns early and renders
            // nothing, not even the disclaimer.
            val purchaseInfos = checkoutState.purchaseInfos ?: return@Column
            val selectedPurchaseInfo = checkoutState.selectedPurchaseInfo ?: return@Column

            InfoBoxView(text = stringResource(R.string.multiRide_purchase_telnerexDestination_disclaimer))

            Spacer(modifier = Modifier.height(24.dp))

            // Labels keep the order of purchaseInfos, so the index the control reports maps
            // straight back through purchaseInfos[it].
            val segmentStrings = ArrayList<String>()
            purchaseInfos.forEach { segmentStrings.add(it.ticketTypeName) }
            // indexOf returns -1 if the selected info is not equal to any list entry.
            SegmentedControlStrings(
                stringList = segmentStrings,
                initialSelection = purchaseInfos.indexOf(selectedPurchaseInfo),
                onSelectionChanged = { onPurchaseInfoSelected(purchaseInfos[it]) }
            )

            Spacer(modifier = Modifier.height(22.dp))

            // When there are no terms, both the terms block and its 24dp spacer are skipped, so no
            // empty gap appears.
            if (selectedPurchaseInfo.terms.isNotEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    selectedPurchaseInfo.terms.forEach { term -> TermsLine(term) }
                }

                Spacer(modifier = Modifier.height(24.dp))
            }

            // The price steps come from the selected ticket type, so switching segments changes
            // the steps offered. The total and the count come from the checkout state.
            MultiRideChargesSelectionList(
                priceSteps = selectedPurchaseInfo.priceSteps,
                selectedPriceStep = checkoutState.selectedPriceStep,
                totalPrice = checkoutState.totalPrice,
                chargeCount = checkoutState.numberOfCharges,
                onPriceStepSelected = onPriceStepSelected,
                onChargeCountUpdated = onChargeCountUpdated,
            )
        }
    }
}

/**
 * Renders one term as a row: a 16dp checkmark icon, an 8dp gap, then the text.
 */
@Composable
private fun TermsLine(s: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(id = R.drawable.icon_checkmark_circle),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColor.grey3
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text the width left after the icon and gap, so long terms wrap
        // inside the row.
        Text(
            text = s,
            style = sub,
            modifier = Modifier.weight(1f)
        )
    }
}
