/*
 * Renders a titled travel-details block for the ticket details screen, or nothing when there are
 * no detail steps. The steps are drawn by the shared travel details view inside a full-width box
 * clipped to the theme's medium shape. Map requests from that view are forwarded with the
 * departure id.
 */
package dk.telnerex.ui.views.screens.tickets.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.screens.booking.shared.kombardoTravelDetails.IKombardoTravelDetailsHandler
import dk.telnerex.ui.views.screens.booking.shared.kombardoTravelDetails.KombardoTravelDetailsView

@Composable
fun TicketDetailsTravelDetailsSection(
    state: IKombardoTravelDetailsHandler.TravelDetailsState,
    showOnMap: (departureId: String) -> Unit,
) {
    // An empty step list returns early, so neither the heading nor the box is emitted.
    if (state.detailSteps.isEmpty()) return

    Text(
        modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
        text = stringResource(R.string.ticketDetails_kombardoTravelDetails)
    )

    // Clipping on the outer box also clips the grey background that the inner view's modifier
    // draws, which gives it the medium shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = themeShapes.medium),
        contentAlignment = Alignment.TopStart
    ) {
        // The background comes before the padding, so the grey fills the padded area too; the
        // steps are passed positionally after the modifier.
        KombardoTravelDetailsView(
            modifier = Modifier
                .background(AppColor.grey6)
                .padding(16.dp),
            state.detailSteps,
            addTitle = true,
            showRedErrorOnLeg = true,
            showOnMap = showOnMap
        )
    }
}
