/*
 * Shows the passenger selection as either one tappable card or two side-by-side cards for the
 * outbound and return legs. The choice depends on whether a return leg exists, whether the two
 * legs' PassengerInfo values are equal, and the onlyShowReturn flag. All three cards call the same
 * showPassengerCountSelector callback, so any tap opens one selector, and the caller keeps the
 * passenger state.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectPassengers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.ui.views.reusable.LabelCard
import dk.telnerex.ui.views.reusable.VerticalDivider

@Composable
fun PassengerCountSelectedCardView(
    outboundPassengerInfo: PassengerInfo?,
    returnPassengerInfo: PassengerInfo?,
    onlyShowReturn: Boolean,
    showPassengerCountSelector: () -> Unit,
    @DrawableRes icon: Int? = null,
) {
    // One card unless outbound and return legs have different passengers
    val sameFareForBothLegs = returnPassengerInfo == null || outboundPassengerInfo == returnPassengerInfo || onlyShowReturn

    if (sameFareForBothLegs) {
        // With onlyShowReturn the return leg's passengers are shown, otherwise the outbound's,
        // including when the return is null; a null PassengerInfo gives null text, which is passed
        // to LabelCard unchanged.
        val passengersText = (if (onlyShowReturn) returnPassengerInfo else outboundPassengerInfo)?.formatted(LocalContext.current)
        LabelCard(
            header = stringResource(R.string.passengers_headline),
            text = passengersText,
            icon = icon,
            onClick = showPassengerCountSelector,
        )
    } else {
        val outboundPassengersText = outboundPassengerInfo?.formatted(LocalContext.current)
        val returnPassengersText = returnPassengerInfo?.formatted(LocalContext.current)

        // Max intrinsic height lets both weighted cards and the divider stretch to the taller
        // card, so the pair lines up even when one text wraps.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is only used in the single-card layout and is not passed to either split
            // card.
            LabelCard(
                modifier = Modifier.weight(1f),
                shape = MaterialTheme.shapes.medium.copy(
                    topEnd = CornerSize(0.dp),
                    bottomEnd = CornerSize(0.dp),
                ),
                header = stringResource(R.string.passengers_outbound),
                text = outboundPassengersText,
                onClick = showPassengerCountSelector,
            )
            VerticalDivider()
            // The inner corners are squared here, mirroring the outbound card, so both halves join
            // flush at the divider and read as one rounded shape.
            LabelCard(
                modifier = Modifier.weight(1f),
                shape = MaterialTheme.shapes.medium.copy(
                    topStart = CornerSize(0.dp),
                    bottomStart = CornerSize(0.dp),
                ),
                header = stringResource(R.string.passengers_return),
                text = returnPassengersText,
                onClick = showPassengerCountSelector,
            )
        }
    }
}
