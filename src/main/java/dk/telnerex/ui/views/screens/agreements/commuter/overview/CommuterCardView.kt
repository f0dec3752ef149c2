/*
 * Draws one commuter agreement as a card: a text column with transport name, licence plate,
 * agreement number and validity date, an optional chevron, and then either an order-ticket button
 * or an expiry notice. The nullable details callback controls both whether the card reacts to taps
 * and whether the divider and chevron appear. `isExpired()` is checked in three separate places:
 * the background colour, the wording of the date line, and the choice between the button and the
 * info box.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.toShortFormat
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.InfoBoxView
import dk.telnerex.ui.views.reusable.VerticalDivider
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

/**
 * Passing null for `navigateToCommuterDetails` makes the card purely informational.
 * `navigateToOrderTicket` receives the whole agreement rather than its id.
 */
@Composable
fun CommuterCardView(
    commuterAgreement: CommuterAgreement,
    navigateToCommuterDetails: ((String) -> Unit)?,
    navigateToOrderTicket: (CommuterAgreement) -> Unit
) {
    // The shadow comes before the background so it draws around the rounded shape. `clickable`
    // comes before both paddings, so the padded area also counts as part of the tap target.
    Column(
        modifier = Modifier
            .defaultShadow(shape = themeShapes.medium)
            .fillMaxWidth()
            .background(
                if (commuterAgreement.isExpired()) AppColor.grey6 else AppColor.white,
                themeShapes.medium
            )
            .clickable(enabled = navigateToCommuterDetails != null) {
                // The safe call is still needed because the lambda type stays nullable, even
                // though `enabled` already blocks taps when it is null.
                navigateToCommuterDetails?.invoke(commuterAgreement.commuterAgreementId)
            }
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // `IntrinsicSize.Min` gives the row a definite height taken from its tallest child. The
        // divider's `fillMaxHeight` can then stretch to match the text column instead of an
        // unbounded height.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
        ) {
            // `weight(1f)` hands this column all the width left after the divider, spacer and 16dp
            // icon, which keeps the chevron at the right edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                // When either `transportation` or its `name` is null, the title line is skipped
                // and the card begins with the licence plate line.
                commuterAgreement.transportation?.name?.let {
                    Text(
                        text = it,
                        style = paragraphBold
                    )
                }
                // The agreement's `text` value fills the format argument of the licence plate
                // string.
                Text(
                    text = stringResource(
                        R.string.agreement_licensePlate,
                        commuterAgreement.text
                    ),
                    style = paragraphSmall
                )
                Spacer(modifier = Modifier.height(height = 16.dp))
                Text(
                    text = stringResource(
                        R.string.agreement_agreementNumber,
                        commuterAgreement.commuterAgreementId
                    ),
                    style = sub,
                    color = AppColor.grey1
                )
                // Agreements without `validUntil` show no date line at all, whether expired or
                // not.
                commuterAgreement.validUntil?.let { validUntil ->
                    val date = validUntil.toShortFormat()
                    // Expired agreements show when they ran out, active ones when they will
                    val text = if (commuterAgreement.isExpired()) {
                        stringResource(R.string.agreement_expiredDate, date)
                    } else {
                        stringResource(R.string.agreement_expireDate, date)
                    }
                    Text(
                        text = text,
                        style = sub,
                        color = AppColor.grey1
                    )
                }
            }
            // The divider and chevron appear only under the same condition that enables the click,
            // so the visual cue always matches tappability.
            navigateToCommuterDetails?.let {
                VerticalDivider(modifier = Modifier.fillMaxHeight().padding(vertical = 2.dp))
                Spacer(modifier = Modifier.width(width = 16.dp))
                Icon(
                    painter = painterResource(R.drawable.icon_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppColor.brandBlack1
                )
            }
        }
        Spacer(modifier = Modifier.height(height = 8.dp))
        // For expired agreements, `navigateToOrderTicket` is never reachable from this card,
        // because the button is replaced by the expiry info box.
        if (!commuterAgreement.isExpired()) {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.button_orderTicket),
                onClick = { navigateToOrderTicket(commuterAgreement) }
            )
        } else {
            InfoBoxView(
                text = stringResource(R.string.multiRide_expired),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
