/*
 * Shows the agreements screen, where a two-segment control switches between the multi-ride card
 * overview and the commuter agreement overview. The public composable collects the view model's
 * state and hands it, with the navigation callbacks, to a private Content. The two booking lambdas
 * are wrapped so that the view model receives both the chosen item and the matching proceed
 * callback. Content gets both overview view models from Hilt up front, so each can be reloaded on
 * resume whichever tab is visible. While the selected tab is still null, a loading indicator is
 * shown in place of the tabs.
 */
package dk.telnerex.ui.views.screens.agreements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import dk.molslinien.R
import dk.telnerex.extensions.observeAsState
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.SegmentedControlStringRes
import dk.telnerex.ui.views.screens.agreements.commuter.overview.CommuterOverviewScreen
import dk.telnerex.ui.views.screens.agreements.commuter.overview.CommuterOverviewViewModel
import dk.telnerex.ui.views.screens.agreements.multiride.overview.MultiRideOverviewViewModel
import dk.telnerex.ui.views.screens.agreements.multiride.overview.MultiRideScreen

@Composable
fun AgreementsScreen(
    viewModel: AgreementsViewModel,
    navigateToMultiRideDetails: (String) -> Unit,
    navigateToPurchaseMultiRide: () -> Unit,
    navigateToAddExistingMultiRide: () -> Unit,
    navigateToRefillMultiRide: (String) -> Unit,
    navigateToAddCommuterAgreement: () -> Unit,
    navigateToCommuterDetails: (String) -> Unit,
    proceedToBookWithMultiRide: () -> Unit,
    proceedToBookWithCommuter: () -> Unit
) {
    // The `by` delegate makes this composable recompose each time viewState emits, so a tab change
    // made through updateSelectedTab shows up here.
    val viewState by viewModel.viewState.collectAsState()
    // The booking wrappers bind the proceed callbacks here, so Content and the tab screens pass
    // only a MultiRideCard or CommuterAgreement.
    Content(
        state = viewState,
        updateSelectedTab = viewModel::updateSelectedTab,
        navigateToMultiRideDetails = navigateToMultiRideDetails,
        navigateToPurchaseMultiRide = navigateToPurchaseMultiRide,
        navigateToAddExistingMultiRide = navigateToAddExistingMultiRide,
        navigateToRefillMultiRide = navigateToRefillMultiRide,
        navigateToAddCommuterAgreement = navigateToAddCommuterAgreement,
        navigateToCommuterDetails = navigateToCommuterDetails,
        startMultiRideBooking = { multiRide -> viewModel.startMultiRideBooking(multiRide, proceedToBookWithMultiRide) },
        startCommuterBooking = { commuter -> viewModel.startCommuterBooking(commuter, proceedToBookWithCommuter) }
    )
}

@Composable
private fun Content(
    state: AgreementsViewModel.ViewState,
    updateSelectedTab: (AgreementTab) -> Unit,
    navigateToMultiRideDetails: (String) -> Unit,
    navigateToPurchaseMultiRide: () -> Unit,
    navigateToAddExistingMultiRide: () -> Unit,
    navigateToRefillMultiRide: (String) -> Unit,
    navigateToAddCommuterAgreement: () -> Unit,
    navigateToCommuterDetails: (String) -> Unit,
    startMultiRideBooking: (MultiRideCard) -> Unit,
    startCommuterBooking: (CommuterAgreement) -> Unit
) {
    // Both are requested outside the tab branch below, so the hidden tab's view model exists too
    // and can be reloaded. hiltViewModel returns the same instance across recompositions and tab
    // switches for the same store owner.
    val multiRideOverviewViewModel: MultiRideOverviewViewModel = hiltViewModel()
    val commuterOverviewViewModel: CommuterOverviewViewModel = hiltViewModel()

    val tab = state.selectedTab
    // Holds the latest lifecycle event as state; the effect below is keyed on it and restarts on
    // each new event.
    val lifecycle by LocalLifecycleOwner.current.lifecycle.observeAsState()

    // Refresh both agreement lists whenever the screen is resumed
    LaunchedEffect(lifecycle) {
        // Other events restart the effect but do nothing.
        if (lifecycle == Lifecycle.Event.ON_RESUME) {
            multiRideOverviewViewModel.reload()
            commuterOverviewViewModel.reload()
        }
    }

    Column(
        Modifier
            .background(AppColor.grey6)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Content stays hidden until the view model has chosen a tab; the inner null check also
        // smart-casts tab so the when expressions below need no null branch.
        LoadingComponent(Modifier.background(AppColor.grey6), isLoading = tab == null) {
            if (tab != null) {
                // The order of these string resources fixes the index mapping used in both when
                // expressions (MultiRide 0, Commuter 1); reordering one without the others would
                // select the wrong tab.
                val tabs = listOf(
                    R.string.agreements_tab_multiride,
                    R.string.agreements_tab_commuter
                )
                Spacer(modifier = Modifier.height(24.dp))
                // No else branch is needed because the when covers both AgreementTab cases; for
                // example, Commuter highlights segment 1.
                val selectedIndex = when (tab) {
                    AgreementTab.MultiRide -> 0
                    AgreementTab.Commuter -> 1
                }
                SegmentedControlStringRes(segments = tabs, selectedIndex = selectedIndex) { newIndex ->
                    val newTab = when (newIndex) {
                        0 -> AgreementTab.MultiRide
                        1 -> AgreementTab.Commuter
                        else -> null
                    }
                    newTab?.let(updateSelectedTab)
                }
                Spacer(modifier = Modifier.height(24.dp))
                // Only the selected tab's screen is composed, while its view model outlives the
                // switch because it was created above.
                when (tab) {
                    AgreementTab.MultiRide -> MultiRideScreen(
                        navigateToDetails = navigateToMultiRideDetails,
                        navigateToPurchaseMultiRide = navigateToPurchaseMultiRide,
                        navigateToAddExistingMultiRide = navigateToAddExistingMultiRide,
                        navigateToRefillMultiRide = navigateToRefillMultiRide,
                        viewModel = multiRideOverviewViewModel,
                        navigateToOrderTicket = startMultiRideBooking
                    )

                    AgreementTab.Commuter -> CommuterOverviewScreen(
                        viewModel = commuterOverviewViewModel,
                        navigateToAddCommuterAgreement = navigateToAddCommuterAgreement,
                        navigateToCommuterDetails = navigateToCommuterDetails,
                        navigateToOrderTicket = startCommuterBooking
                    )
                }

            }
        }

    }
}
