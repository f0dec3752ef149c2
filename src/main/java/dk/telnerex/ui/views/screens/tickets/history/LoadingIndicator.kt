/*
 * Two placeholders for the ticket history list: a full-width loading component fixed at 96 dp
 * high, and a centred grey "no tickets" text padded 32 dp above and below.
 */
package dk.telnerex.ui.views.screens.tickets.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.views.reusable.LoadingComponent

@Composable
fun LoadingIndicator() {
    LoadingComponent(modifier = Modifier.fillMaxWidth().height(96.dp), isLoading = true) {}
}

@Composable
fun NoTicketsAvailable() {
    Text(
        text = stringResource(R.string.tickets_noTickets),
        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
        color = AppColor.grey1,
        textAlign = TextAlign.Center,
        style = paragraph,
    )
}
