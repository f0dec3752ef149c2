/*
 * Supplies the ticket section heading as a composable lambda with an AnimatedVisibilityScope
 * receiver, so it fits where animated content is expected. The body never uses that receiver.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.paragraphSmall
import dk.molslinien.R

/** Ticket section title */
internal val ticketSectionTitle: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    Column {
        Text(
            text = stringResource(R.string.ticketSummary_ticketSection_title),
            style = paragraphSmall,
            textAlign = TextAlign.Start,
        )
        // The trailing 16 dp spacer keeps the gap to the next content inside this heading's own
        // column.
        Spacer(Modifier.height(16.dp))
    }
}
