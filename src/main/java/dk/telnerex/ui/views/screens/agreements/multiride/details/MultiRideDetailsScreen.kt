/*
 * Renders the details screen for a multi-ride card. The top-level composable collects the view
 * model's state and shows a removal confirmation dialog while a vehicle is pending removal. It
 * then hands the state and callbacks to a lazy list that shows the card, then an
 * associated-vehicles section only for BlueClass tickets, then the shared active-tickets section.
 * Newly added vehicles arrive through a StateFlow and are forwarded to the view model. Removal
 * goes through a trigger, then confirm or cancel, sequence that is held in the view state.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.agreement.multiRide.MultiRideAssociatedVehicle
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.model.config.Site
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton
import dk.telnerex.ui.views.reusable.dialog.DeleteDialog
import dk.telnerex.ui.views.screens.agreements.common.agreementActiveTicketsSection
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun MultiRideDetailsScreen(
    viewModel: MultiRideDetailsViewModel,
    addedVehicleStateFlow: StateFlow<UserVehicle?>,
    proceedToBookWithMultiRide: () -> Unit,
    navigateToRefillMultiRide: (agreementId: String) -> Unit,
    showMultiRideTravelHistory: (agreementId: String) -> Unit,
    associateNewVehicle: (enabledTransportIds: List<String>, site: Site) -> Unit,
    showTicketDetails: (ticketId: String, title: String) -> Unit,
    expandBarCode: (String, String) -> Unit
) {
    // The effect is keyed on the flow instance, so collection restarts only when a different flow
    // is passed in. collectLatest drops handling of an earlier value once a newer one arrives, and
    // null values are skipped. A StateFlow gives its current value to each new collector, so a
    // non-null vehicle already held when collection starts is passed to associateVehicle right
    // away.
    LaunchedEffect(addedVehicleStateFlow) {
        addedVehicleStateFlow.collectLatest { vehicle ->
            vehicle?.let { viewModel.associateVehicle(it) }
        }
    }

    val viewState by viewModel.viewState.collectAsState()

    // The dialog stays up while vehicleToRemove is non-null. Confirming removes that same vehicle,
    // and dismissing cancels the flow; both go back through the view model, which updates the
    // state that controls this dialog.
    viewState.vehicleToRemove?.let { vehicleToRemove ->
        DeleteDialog(
            title = stringResource(id = R.string.multiride_removeVehicle_title),
            description = stringResource(id = R.string.multiride_removeVehicle_description, vehicleToRemove.name, vehicleToRemove.licensePlate),
            deleteButtonTitle = stringResource(id = R.string.button_removeVehicle),
            isLoading = viewState.isRemoveVehicleLoading,
            deleteCallback = { viewModel.removeVehicleAssociation(vehicleToRemove) },
            dismissCallback = { viewModel.cancelRemoveVehicleFlow() }
        )
    }

    // Booking goes through the view model, which is given the host's proceed callback. For adding
    // a vehicle, if the card or its enabledTransportations is null nothing happens; otherwise the
    // host receives the transport ids and the site from the current state.
    DetailsContent(
        state = viewState,
        navigateToOrderTicket = { viewModel.startMultiRideBooking(it, proceedToBookWithMultiRide) },
        navigateToRefillMultiRide = navigateToRefillMultiRide,
        showMultiRideTravelHistory = showMultiRideTravelHistory,
        removeVehicleAssociation = { viewModel.triggerRemoveVehicleFlow(it) },
        associateNewVehicle = { viewState.multiRideCard?.enabledTransportations?.map { it.transportId }?.let { associateNewVehicle(it, viewState.site) } },
        showTicketDetails = showTicketDetails,
        expandBarCode = expandBarCode
    )
}

@Composable
private fun DetailsContent(
    state: MultiRideDetailsViewModel.ViewState,
    navigateToOrderTicket: (multiRide: MultiRideCard) -> Unit,
    navigateToRefillMultiRide: (agreementId: String) -> Unit,
    showMultiRideTravelHistory: (agreementId: String) -> Unit,
    removeVehicleAssociation: (vehicle: MultiRideAssociatedVehicle) -> Unit,
    associateNewVehicle: () -> Unit,
    showTicketDetails: (ticketId: String, title: String) -> Unit,
    expandBarCode: (String, String) -> Unit
) {
    // Until the state holds a card, the composable returns early and draws nothing, not even the
    // background.
    val multiRide = state.multiRideCard ?: return
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.grey6),
        contentPadding = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 64.dp)
    ) {
        item {
            MultiRideDetailsCard(
                multiRideCard = multiRide,
                navigateToOrderTicket = navigateToOrderTicket,
                navigateToRefillMultiRide = navigateToRefillMultiRide,
                expandBarcode = expandBarCode
            )
        }

        // Only BlueClass cards show the vehicle section; other ticket types go straight to active
        // tickets.
        if (multiRide.ticketType == TicketCategoryType.BlueClass) {
            associatedVehiclesSection(
                isLoading = state.isLoadingVehicles,
                items = state.associatedVehicles,
                removeVehicleAssociation = removeVehicleAssociation,
                associateNewVehicle = associateNewVehicle
            )
        }

        // The history action is bound to this card's id, so the shared section does not need to
        // know which agreement it belongs to.
        agreementActiveTicketsSection(
            headerTitle = R.string.multiRide_activeTickets_header,
            emptyDescription = R.string.multiRide_activeTickets_emptyDescription,
            isLoading = state.isLoadingTickets,
            ticketCategoryType = multiRide.ticketType,
            items = state.activeTickets,
            showTicketDetails = showTicketDetails,
            showHistory = { showMultiRideTravelHistory(multiRide.id) }
        )
    }
}

/**
 * Vehicle rows are emitted only once loading has finished and the list is non-null; an empty list
 * instead gets a single empty-state entry.
 */
private fun LazyListScope.associatedVehiclesSection(
    isLoading: Boolean,
    items: List<MultiRideAssociatedVehicle>?,
    removeVehicleAssociation: (vehicle: MultiRideAssociatedVehicle) -> Unit,
    associateNewVehicle: () -> Unit
) {
    item {
        // Space
    }

    if (!isLoading && items != null) {
        if (items.isEmpty()) {
            item {
                // Empty state
            }
        } else {
            // The remove lambda is remembered per callback and vehicle, so each row keeps the same
            // action object across recompositions unless either of those changes.
            itemsIndexed(items) { index: Int, item: MultiRideAssociatedVehicle ->
                val removeAction = remember(removeVehicleAssociation, item) {
                    {
                        removeVehicleAssociation(item)
                    }
                }

                MultiRideAssociatedVehicleRow(
                    associatedVehicle = item,
                    removeVehicleAssociation = removeAction,
                    style = when {
                        // SingleItem is checked first because a one-item list has index 0 as both
                        // first and last. With three items, indexes 0, 1 and 2 get First, Middle
                        // and Last.
                        items.size == 1 -> MultiRideAssociatedVehicleRowStyle.SingleItem
                        index == 0 -> MultiRideAssociatedVehicleRowStyle.First
                        items.lastIndex == index -> MultiRideAssociatedVehicleRowStyle.Last
                        else -> MultiRideAssociatedVehicleRowStyle.Middle
                    }
                )
            }

            item {
                // Space
            }
        }
    }

    // The add button depends only on loading, so it also appears when items is null and no rows
    // are shown.
    if (!isLoading) {
        item {
            Spacer(Modifier.height(16.dp))
            OutlineDashedButton(title = stringResource(id = R.string.button_associateVehicle), icon = R.drawable.icon_plus_circled, containerColor = AppColor.grey6, onClick = associateNewVehicle)
        }
    }
}
