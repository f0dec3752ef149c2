/*
 * Shows the transportation choice as a tappable label card with a fixed headline, the chosen
 * transportation's name and a 24 dp icon built from its image URL. When a cargo weight is given,
 * the name is formatted together with that weight.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.core.image.ImageHelper
import dk.telnerex.model.config.Transportation
import dk.telnerex.ui.views.reusable.LabelCard

@Composable
fun TransportationSelectorView(
    transportation: Transportation?,
    weight: Int?,
    showTransportationSelector: (() -> Unit)?,
) {
    LabelCard(
        header = stringResource(id = R.string.transportation_headline),
        text =
            if (weight != null) {
                // With a weight, a null transportation still gives a formatted string, with an
                // empty name.
                stringResource(id = R.string.transportation_withCargo, transportation?.name ?: "", weight)
            } else {
                // Without a weight, the text is null when no transportation is chosen.
                transportation?.name
            },
        iconUrl = ImageHelper.buildImageUrl(transportation?.imageUrl, width = 24.dp),
        onClick = showTransportationSelector,
    )
}
