/*
 * Lists an agreement's booked departures in a lazy column under a header and an optional customer
 * number, and marks the past ones.
 */
package dk.telnerex.ui.views.screens.agreements.common

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.telnerex.model.agreement.IAgreementDeparture
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.LoadingComponent
import org.threeten.bp.LocalDateTime

/**
 * Every departure booked on the agreement customerId (a commuter agreement or a multi-ride card);
 * those that have left are shown as past. Null tickets (a failed load) show only the header.
 */
@Composable
fun AgreementTicketHistoryContent(
    @StringRes header: Int,
    isLoading: Boolean,
    customerId: String?,
    tickets: List<IAgreementDeparture>?,
    ticketCategoryType: TicketCategoryType?,
    showTicketDetails: (ticketId: String, phone: String) -> Unit
) {
    // Read once per composition, so every row is compared with the same instant.
    val now = LocalDateTime.now()
    LoadingComponent(isLoading = isLoading) {
        LazyColumn(contentPadding = PaddingValues(16.dp, 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                Text(stringResource(header), style = h3Bold)
                // Shown with a leading # only when an id exists.
                customerId?.let { Text("#$it", style = sub, color = AppColor.grey1) }
            }
            // orEmpty turns a null list into no rows.
            items(tickets.orEmpty()) {
                // Only strictly earlier departures count: one today at 08:00 with now at 09:15 is
                // history, while one exactly at now is not. The date and time are joined into one
                // LocalDateTime before the check.
                AgreementDepartureRowView(it, ticketCategoryType, showTicketDetails, isHistory = it.date.atTime(it.departureTime).isBefore(now))
            }
        }
    }
}
