/*
 * Draws the checkout's ticket summaries in a bottom sheet: the outbound direction, plus the return
 * direction when there is one. The step the details were opened from is passed on as the focused
 * section. The sheet and its content share one scroll state. A fade at the bottom is shown while
 * more content lies below. Nothing is drawn until the checkout state, the outbound state and the
 * transportation are all present.
 */
package dk.telnerex.ui.views.screens.booking.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.TicketCategory
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.model.config.Transportation
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.shared.ticket.ticketSummary.TicketSummaryView

/**
 * The tickets of the checkout so far, with the step it was opened from in focus.
 */
@Composable
fun CheckoutDetailsScreen(viewModel: CheckoutDetailsViewModel, bottomSheetNavigator: BottomSheetNavigator, onClose: () -> Unit) {
    // Each early return leaves the sheet empty until the missing value arrives; only the return
    // direction is allowed to be null.
    val checkoutState = viewModel.checkoutState.collectAsState().value ?: return
    val outbound = viewModel.outboundState.collectAsState().value ?: return
    val returning = viewModel.returnState.collectAsState().value
    val transportation = checkoutState.transportation ?: return
    // The same scroll state goes to the container and to DetailsContent, so both see one scroll
    // position.
    val scrollState = rememberScrollState()
    BottomSheetContainer(
        title = stringResource(R.string.checkoutDetails_title),
        headerBackgroundColor = AppColor.grey6,
        onCloseAction = onClose,
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = scrollState,
    ) {
        DetailsContent(scrollState) { CheckoutTicketSummaries(outbound, returning, transportation, viewModel.section) }
    }
}

/**
 * The fade overlays the bottom of the Box and is shown only while canScrollForward is true, so it
 * disappears once the end is reached.
 */
@Composable
private fun DetailsContent(scrollState: ScrollState, content: @Composable () -> Unit) {
    Box {
        Column(
            Modifier.verticalScroll(scrollState).background(AppColor.grey6).padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) { content() }
        AnimatedVisibility(
            scrollState.canScrollForward,
            Modifier.align(Alignment.BottomCenter),
            content = CheckoutDetailsScreenOverlays.bottomScrollFade,
        )
    }
}

/**
 * The ticket of each direction of the checkout.
 */
@Composable
internal fun CheckoutTicketSummaries(
    outbound: CheckoutManager.CheckoutDirectionState,
    returning: CheckoutManager.CheckoutDirectionState?,
    transportation: Transportation,
    section: TicketSection?,
) {
    // The title reads as a plain trip with one direction and as the outbound leg when a return
    // exists.
    CheckoutTicketSummary(if (returning == null) R.string.checkout_travel else R.string.checkout_outboundTravel, outbound, transportation, section)
    returning?.let { CheckoutTicketSummary(R.string.checkout_returnTravel, it, transportation, section) }
}

/**
 * title is a string resource id.
 */
@Composable
private fun CheckoutTicketSummary(title: Int, state: CheckoutManager.CheckoutDirectionState, transportation: Transportation, section: TicketSection?) {
    // addons combines the direction's addons and summaryAddons, and personal data is asked for
    // only when the direction has passengers.
    TicketSummaryView(
        headerTitle = stringResource(title),
        departure = state.departure,
        category = TicketCategory(state.departureTicket.name, TicketCategoryType(state.departureTicket.carId)),
        transportation = transportation,
        cargoInfo = null,
        passengerInfo = state.passengerInfo,
        addons = state.addons + state.summaryAddons,
        food = state.food,
        trailer = state.trailer,
        transportProducts = state.transportProducts,
        totalPrice = state.totalPrice,
        ticketPrice = state.departureTicket.price,
        focusedSection = section,
        expandableDetails = false,
        passengers = state.passengers,
        askForPersonData = state.passengers.isNotEmpty(),
        availableProductTypes = ProductType.entries,
    )
}
