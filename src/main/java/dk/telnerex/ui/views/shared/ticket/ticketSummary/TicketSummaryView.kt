/*
 * Renders a booking summary as a ticket-shaped card: an optional header, a middle block of ticket,
 * passenger, product and food sections, and a price footer, laid over a drawn ticket background.
 * The header and footer heights are measured after layout and written into state, so the
 * background and an optional dimmed overlay can shape themselves around those rows. MiddleSection
 * owns the expand/collapse state and decides which sections appear, based on the transportation
 * and the product types offered.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import dk.telnerex.extensions.defaultShadow
import dk.telnerex.extensions.withAlpha
import dk.telnerex.managers.checkout.PriceDetails
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.booking.IDepartureInfo
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.TicketCategory
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.model.booking.TransportationCargoInfo
import dk.telnerex.model.booking.product.ISummaryProduct
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.shared.Price
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.buttons.ShowDetailsButton

@Composable
fun TicketSummaryView(
    headerTitle: String?,
    departure: IDepartureInfo,
    category: TicketCategory,
    transportation: Transportation,
    cargoInfo: TransportationCargoInfo?,
    passengerInfo: PassengerInfo,
    addons: List<ISummaryProduct>,
    food: List<ISummaryProduct>,
    trailer: ISummaryProduct?,
    transportProducts: List<ISummaryProduct>,
    priceDetails: PriceDetails? = null,
    totalPrice: PriceTotal,
    ticketPrice: Price,
    reservationNumber: String? = null,
    showTicketBackground: Boolean = true,
    addToCalendar: ((IDepartureInfo) -> Unit)? = null,
    focusedSection: TicketSection? = null,
    expandableDetails: Boolean = true,
    passengers: List<BookingPassenger>,
    askForPersonData: Boolean,
    showDimmedOverlay: Boolean = false,
    addProducts: (() -> Unit)? = null,
    addFood: (() -> Unit)? = null,
    priceTotalText: String? = null,
    availableProductTypes: List<ProductType>
) {
    // The Box takes its height from the content's max intrinsic height, so the fillMaxHeight
    // background and overlay stretch exactly to the column's height.
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Max),
        contentAlignment = Alignment.Center
    ) {
        // Measured row heights, used to shape the ticket background
        var headerRowHeightPx by rememberSaveable { mutableStateOf(0) }
        // Both heights start at 0, so the first frame draws the background without row shapes.
        // After onGloballyPositioned reports real sizes, the state write recomposes the view.
        // rememberSaveable keeps the values across configuration changes.
        var priceRowHeightPx by rememberSaveable { mutableStateOf(0) }

        // Drawn before the column, so it sits underneath the content; only this layer gets the
        // shadow.
        if (showTicketBackground) {
            TicketSummaryBackgroundView(
                modifier = Modifier
                    .fillMaxHeight()
                    .defaultShadow(),
                headerRowHeightPx = headerRowHeightPx,
                priceRowHeightPx = priceRowHeightPx
            )
        }

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header and its divider exist only when headerTitle is non-null. Without a
            // header, headerRowHeightPx keeps its last value, which is 0 if no header was ever
            // shown.
            headerTitle?.let {
                TicketSummaryHeaderRow(
                    title = headerTitle,
                    reservationNumber = reservationNumber,
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        headerRowHeightPx = coordinates.size.height
                    }
                )

                HorizontalDivider(thickness = 2.dp, modifier = Modifier.padding(bottom = 24.dp))
            }

            MiddleSection(
                departure = departure,
                category = category,
                transportation = transportation,
                passengerInfo = passengerInfo,
                addons = addons,
                food = food,
                trailer = trailer,
                transportProducts = transportProducts,
                passengers = passengers,
                focusedSection = focusedSection,
                expandableDetails = expandableDetails,
                ticketPrice = ticketPrice,
                askForPersonData = askForPersonData,
                addProducts = addProducts,
                addFood = addFood,
                availableProductTypes = availableProductTypes,
                cargoInfo = cargoInfo
            )

            // The divider separating the middle block from the footer is drawn only on the ticket
            // background.
            if (showTicketBackground) {
                HorizontalDivider(thickness = 2.dp)
            }
            // The footer's measured height feeds priceRowHeightPx. Its title style is sub for
            // expandable summaries and paragraphSmall otherwise.
            TicketSummaryFooterRow(
                totalPrice = totalPrice,
                priceDetails = priceDetails,
                departure = departure,
                titleTextStyle = if (expandableDetails) sub else paragraphSmall,
                addToCalendar = addToCalendar,
                priceTotalText = priceTotalText,
                modifier = Modifier.onGloballyPositioned
                { coordinates -> priceRowHeightPx = coordinates.size.height }
            )
        }
        // Drawn after the column, so it covers the content. It reuses the same row heights so the
        // overlay matches the ticket's shape, tinted grey5 at half alpha.
        if (showDimmedOverlay) {
            TicketSummaryBackgroundView(
                modifier = Modifier.fillMaxHeight(),
                headerRowHeightPx = headerRowHeightPx,
                priceRowHeightPx = priceRowHeightPx,
                overlayColor = AppColor.grey5.withAlpha(0.5f)
            )
        }
    }
}

/**
 * Chooses which sections to show and holds the single showDetails flag that all sections share, so
 * one button expands or collapses them together.
 */
@Composable
private fun MiddleSection(
    departure: IDepartureInfo,
    category: TicketCategory,
    transportation: Transportation,
    passengerInfo: PassengerInfo,
    addons: List<ISummaryProduct>,
    food: List<ISummaryProduct>,
    trailer: ISummaryProduct?,
    transportProducts: List<ISummaryProduct>,
    passengers: List<BookingPassenger>,
    focusedSection: TicketSection?,
    expandableDetails: Boolean,
    ticketPrice: Price,
    askForPersonData: Boolean,
    addProducts: (() -> Unit)?,
    addFood: (() -> Unit)?,
    availableProductTypes: List<ProductType>,
    cargoInfo: TransportationCargoInfo?,
) {
    // Starts expanded when details are not expandable (expandableDetails false gives true) and
    // collapsed otherwise. Because remember has no key, later changes to expandableDetails do not
    // reset it.
    var showDetails by remember { mutableStateOf(!expandableDetails) }
    Column(
        Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The ticket section is always shown; the trailer is passed in as its product.
        TicketSection(
            departure = departure,
            category = category,
            transportation = transportation,
            passengerInfo = passengerInfo,
            product = trailer,
            transportProducts = transportProducts,
            showDetails = showDetails,
            ticketPrice = ticketPrice,
            cargoInfo = cargoInfo,
            expandableDetails = expandableDetails
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Passenger names apply only when person data is requested and the transport carries
        // passengers. For example, maxPassengers 0 gives false even if askForPersonData is true.
        val hasPassengerData = askForPersonData && transportation.maxPassengers > 0
        // Any non-walking transport shows the passenger section, for the count alone. A walking
        // ticket shows it only when names are collected: walking with askForPersonData false hides
        // it.
        val showPassengerSection = hasPassengerData || !transportation.isWalking

        if (showPassengerSection) {
            PassengerSection(
                bookingPassengers = passengers,
                showDetails = showDetails,
                focused = focusedSection == TicketSection.Passenger,
                passengerCount = passengerInfo.totalPassengerCount,
                showPassengerNames = hasPassengerData
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The addons section appears whenever Extra or Bunk products are offered, even if the
        // addons list is empty.
        val showProducts = availableProductTypes.any { it == ProductType.Extra || it == ProductType.Bunk }
        if (showProducts) {
            ProductSection(
                products = addons,
                showDetails = showDetails,
                focused = focusedSection == TicketSection.Addons,
                addProducts = addProducts
            )
        }
        // The food section depends only on Catering being offered, not on whether any food was
        // chosen.
        val containsCatering = availableProductTypes.contains(ProductType.Catering)
        if (containsCatering) {
            FoodSection(
                food = food,
                showDetails = showDetails,
                isFocused = focusedSection == TicketSection.Food,
                addFood = addFood
            )
        }

        // hasPassengerData already implies showPassengerSection, so the passenger part counts only
        // when names are shown. For example, a car ticket without person data and with no Extra,
        // Bunk or Catering types gets no button, even though its passenger count is visible.
        val hasExtraSection = (showPassengerSection && hasPassengerData) || showProducts || containsCatering
        // The toggle appears only in expandable mode and only when a section has details to
        // reveal. Clicking it flips showDetails for every section at once.
        if (expandableDetails && hasExtraSection) {
            ShowDetailsButton(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                onClick = { showDetails = !showDetails },
                isExpanded = showDetails
            )
        }
        // Bottom spacing keeps the last section clear of the divider and footer that follow in
        // TicketSummaryView.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
