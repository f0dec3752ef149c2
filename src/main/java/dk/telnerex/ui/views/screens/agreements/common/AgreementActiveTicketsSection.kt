/*
 * Adds a header item, one row per departure and a history button to a lazy list. The caller's
 * items are shown as given, all as non-history rows. The button opens the full list through
 * showHistory.
 */
package dk.telnerex.ui.views.screens.agreements.common

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.agreement.IAgreementDeparture
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.buttons.TertiaryButton

/**
 * An agreement's booked departures that have not left yet, with a link to all of them.
 */
fun LazyListScope.agreementActiveTicketsSection(
    @StringRes headerTitle: Int,
    @StringRes emptyDescription: Int,
    isLoading: Boolean = false,
    ticketCategoryType: TicketCategoryType?,
    items: List<IAgreementDeparture>?,
    showTicketDetails: (ticketId: String, phone: String) -> Unit,
    showHistory: () -> Unit
) {
    // The header and the empty text share one item, so they scroll as a unit; the empty text shows
    // for a null or empty list.
    item {
        Text(stringResource(headerTitle), Modifier.padding(top = 32.dp, bottom = 16.dp), style = h3Bold)
        LoadingComponent(isLoading = isLoading) {
            if (items.isNullOrEmpty()) Text(stringResource(emptyDescription), style = sub, color = AppColor.grey1)
        }
    }
    // Rows are added only once loading ends and the list exists; an empty list adds none.
    if (!isLoading && items != null) items(items) {
        AgreementDepartureRowView(it, ticketCategoryType, showTicketDetails, isHistory = false)
        Spacer(Modifier.height(12.dp))
    }
    // Appended in every state, even while loading or with no items.
    item { TertiaryButton(Modifier.padding(top = 8.dp), stringResource(R.string.ticketsHistory_title), showHistory) }
}
