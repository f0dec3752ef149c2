/*
 * Renders the trailer row of a departure booking as one of two layouts, chosen by whether a
 * trailer product is given. With none, a clickable plus icon and headline are shown; with one, a
 * label card shows the trailer's name and image beside a minus icon. The card and the add row both
 * call showTrailerSelector. Only the minus icon calls removeSelectedTrailer. No state is kept
 * here, because the caller owns the selected product and recomposes with the new value.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTrailers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.core.image.ImageHelper
import dk.telnerex.model.booking.product.TrailerProduct
import dk.telnerex.model.booking.product.presentation.ImageProductPresentation
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.LabelCard

// Shows the selected trailer with a remove button, or an add button when none is selected.
@Composable
fun TrailerSelectorView(
    product: TrailerProduct?,
    showTrailerSelector: () -> Unit,
    removeSelectedTrailer: () -> Unit
) {
    // A null product is the only case that shows the add layout.
    if (product == null) {
        AddView(showTrailerSelector = showTrailerSelector)
    } else {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weight of 1f makes the card fill the width the icon leaves, so the minus icon
            // stays at the end. An image URL is looked up only for an ImageProductPresentation;
            // other presentations pass null.
            LabelCard(
                stringResource(id = R.string.trailer_headline),
                product.name,
                modifier = Modifier.weight(1f),
                iconUrl = ImageHelper.buildImageUrl(
                    (product.presentation as? ImageProductPresentation)?.imageUrl,
                    width = 24.dp
                ),
                onClick = showTrailerSelector
            )
            // Padding comes before clickable, so only the 24 dp icon reacts to taps and its 16 dp
            // margins do not.
            Image(
                painter = painterResource(id = R.drawable.icon_minus_button),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                    .size(24.dp)
                    .clickable(onClick = removeSelectedTrailer)
            )
        }
    }
}

@Composable
private fun AddView(
    showTrailerSelector: () -> Unit
) {
    // The 8 dp vertical padding lies outside the clickable area, while the icon and the text both
    // respond to taps.
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clickable(onClick = showTrailerSelector),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_plus_button),
            contentDescription = null
        )
        Text(
            stringResource(id = R.string.transportProducts_addTrailer_headline),
            Modifier.padding(start = 8.dp),
            color = AppColor.white,
            style = subBold
        )
    }
}
