package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import dk.telnerex.ui.theme.AppColor
import dk.molslinien.R

/** Calendar icon for the footer row's tertiary button */
internal val ticketSummaryFooterRowCalendarIcon: @Composable (RowScope.() -> Unit) = {
    Icon(
        painter = painterResource(R.drawable.icon_calendar),
        contentDescription = null,
        tint = AppColor.brandBlue1,
    )
}
