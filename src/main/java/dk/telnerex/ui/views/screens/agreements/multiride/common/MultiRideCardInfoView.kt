/*
 * Renders a summary row for a multi-ride card, either an existing card or one being bought or
 * refilled. Both public overloads reduce their input to ready-made texts and pass them to one
 * private layout. Formatting lives in the overloads and layout lives in InfoView.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.toShortFormat
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes
import org.threeten.bp.LocalDate

/**
 * A card's number, type, expiry and remaining charges; an expired card has none left.
 */
@Composable
fun MultiRideCardInfoView(modifier: Modifier, multiRideCard: MultiRideCard) {
    // Expiry is checked once, and both the charge count and the date text follow it.
    val expired = multiRideCard.isExpired()
    // A card with 5 charges left but past its date shows 0.
    val charges = if (expired) 0 else multiRideCard.remainingCharges
    // The count picks the plural form and is also its format argument; skeletonForId is false, so
    // a card without an id shows no id line.
    InfoView(
        modifier, multiRideCard.id, multiRideCard.ticketType, multiRideCard.ticketTypeName,
        pluralStringResource(R.plurals.multiRide_numberOfCharges, charges, charges),
        stringResource(if (expired) R.string.agreement_expiredDate else R.string.agreement_expireDate, multiRideCard.validUntil.toShortFormat()),
        skeletonForId = false
    )
}

/**
 * The card being bought or refilled with the charges to add; a new card has no number yet, and
 * skeletonForMultiRideId shows a placeholder in its place.
 */
@Composable
fun MultiRideCardInfoView(
    modifier: Modifier,
    current: String?,
    date: LocalDate,
    ticketCategoryType: TicketCategoryType,
    ticketTypeName: String,
    numberOfChargesToAdd: Int,
    skeletonForMultiRideId: Boolean
) = InfoView(
    modifier, current, ticketCategoryType, ticketTypeName,
    "+" + pluralStringResource(R.plurals.multiRide_numberOfCharges, numberOfChargesToAdd, numberOfChargesToAdd),
    stringResource(R.string.agreement_expireDate, date.toShortFormat()),
    skeletonForMultiRideId
)

/**
 * Lays out a colour bar, the id, name and expiry texts, and the charges text.
 */
@Composable
private fun InfoView(
    modifier: Modifier,
    id: String?,
    type: TicketCategoryType,
    typeName: String,
    charges: String,
    expiry: String,
    skeletonForId: Boolean
) {
    Row(modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Category colour bar, 6 by 40 dp.
        Box(Modifier.size(6.dp, 40.dp).background(type.color, themeShapes.small))
        Spacer(Modifier.width(12.dp))
        // Weight 1 takes the leftover width, which pins the charges text to the end.
        Column(Modifier.weight(1f)) {
            // Shows the id, else a 120 by 14 dp grey placeholder when asked, else nothing.
            if (id != null) Text("#$id", style = sub, color = AppColor.grey1)
            else if (skeletonForId) Box(Modifier.size(120.dp, 14.dp).background(AppColor.grey5, themeShapes.small))
            Text(typeName, style = paragraphBold)
            Text(expiry, style = sub, color = AppColor.grey1)
        }
        Text(charges, Modifier.padding(horizontal = 16.dp), style = subBold)
    }
}
