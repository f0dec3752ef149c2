package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R

/** Edit icon shown in a section container */
internal val sectionContainerEditIcon: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(R.drawable.icon_edit_circle),
        contentDescription = null,
        modifier = Modifier.size(32.dp),
        tint = Color.Unspecified,
    )
}
