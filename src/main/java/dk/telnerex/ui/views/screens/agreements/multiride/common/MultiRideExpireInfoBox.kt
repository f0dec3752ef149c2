/*
 * Shows an info box about a multi-ride card's expiry, picking one message by priority: expired,
 * then charges expiring soon, then the card itself expiring soon; otherwise nothing is drawn. Each
 * expiry message nests two plural resources: the inner one formats the charge count, and that
 * phrase fills the outer day-count message.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.ui.views.reusable.InfoBoxView

@Composable
fun MultiRideExpireInfoBox(multiRideCard: MultiRideCard) {
    val chargesExpirySoon = multiRideCard.chargesExpirySoon

    // The first matching case wins, so an expired card shows only the expired text even if
    // chargesExpirySoon is set.
    val text = when {
        multiRideCard.isExpired() -> stringResource(id = R.string.multiRide_expired)

        chargesExpirySoon != null -> {
            val daysLeft = chargesExpirySoon.daysLeft
            // The outer plural form is chosen by daysLeft and takes the charges phrase and
            // daysLeft as arguments; for example, 3 charges in 2 days uses the forms for 3 and 2.
            pluralStringResource(
                id = R.plurals.multiRide_chargesExpiresInDays,
                count = daysLeft,
                pluralStringResource(
                    id = R.plurals.multiRide_numberOfCharges,
                    count = chargesExpirySoon.charges,
                    chargesExpirySoon.charges
                ), daysLeft
            )
        }

        // Reuses the same message with the card's own day count and remaining charges.
        multiRideCard.expiresSoon -> {
            val daysUntilCardExpiry = multiRideCard.daysUntilCardExpiry
            pluralStringResource(
                id = R.plurals.multiRide_chargesExpiresInDays,
                count = daysUntilCardExpiry,
                pluralStringResource(
                    id = R.plurals.multiRide_numberOfCharges,
                    count = multiRideCard.remainingCharges,
                    multiRideCard.remainingCharges
                ),
                daysUntilCardExpiry
            )
        }

        else -> null
    }

    // When text is null, no spacers or box are emitted, so the block takes no space.
    text?.let {
        Spacer(modifier = Modifier.height(8.dp))
        InfoBoxView(
            modifier = Modifier.fillMaxWidth(),
            text = it
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
