/*
 * Renders the passenger part of a ticket summary as a collapsible SectionContainer with a summary
 * line and a details view. When showPassengerNames is true, both views take their data from
 * bookingPassengers: the summary counts the list and the details list each name. When it is false,
 * both views show only passengerCount as a pluralised text.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.BookingPassenger
import dk.molslinien.R

@Composable
fun PassengerSection(
    bookingPassengers: List<BookingPassenger>,
    showDetails: Boolean,
    focused: Boolean,
    passengerCount: Int,
    showPassengerNames: Boolean,
) {
    val title = stringResource(R.string.ticketSummary_passengerSection_title)

    // isOpen is true only when names are expected but the list is empty. With names hidden it
    // stays false, whatever passengerCount is.
    val isOpen = showPassengerNames && bookingPassengers.isEmpty()
    SectionContainer(
        title = title,
        focused = focused,
        defaultOpen = showDetails,
        isOpen = isOpen,
        contentPaddingVertical = 8.dp,
        contentPaddingHorizontal = 8.dp,
        summaryView = {
            val count = if (showPassengerNames) bookingPassengers.size else passengerCount
            val passengerText =
                LocalContext.current.resources.getQuantityString(R.plurals.ticketSummary_passengers, count, count)

            SummaryRow(R.drawable.icon_profile, passengerText)
        },
        detailsView = {
            if (showPassengerNames) {
                // One row per passenger, in list order; an empty list draws no rows.
                for (passenger in bookingPassengers) {
                    SummaryRow(R.drawable.icon_profile, passenger.fullName())
                }
            } else {
                val passengerText =
                    LocalContext.current.resources.getQuantityString(
                        R.plurals.ticketSummary_passengers,
                        passengerCount,
                        passengerCount,
                    )

                SummaryRow(R.drawable.icon_profile, passengerText)
            }
        },
    )
}
