/*
 * Shows the price area of a departure row: either a label-and-amount column or a grey rounded tag
 * reading sold out or cancelled. The flags choose the layout, and showDisabled greys the text. The
 * price subtype decides which labels and formatting are used.
 */
package dk.telnerex.ui.views.screens.booking.departures.rows.departure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h3Bold
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.subSmall

@Composable
fun DeparturePriceSection(
    price: Price,
    soldOut: Boolean,
    cancelled: Boolean,
    hasSoldOutReason: Boolean,
    showDisabled: Boolean
) {
    val textColor = if (showDisabled) AppColor.grey3 else AppColor.brandBlack1
    // Example: soldOut true with hasSoldOutReason true still shows the price column; soldOut true
    // without a reason falls through to the tag.
    if ((!soldOut && !cancelled) || hasSoldOutReason) {
        // Read once from the composition so both formatting branches can resolve resources through
        // the same context.
        val context = LocalContext.current
        Column(
            modifier = Modifier.padding(start = 8.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A Charge shows a plain price label above its formatted amount. A PriceWithCurrency
            // shows "from" plus the currency above the bare value.
            when (price) {
                is Price.Charge -> {
                    Text(
                        text = stringResource(id = R.string.common_price),
                        color = textColor,
                        style = subSmall
                    )
                    Text(
                        modifier = Modifier.padding(top = 2.dp),
                        text = price.formatted(context),
                        color = textColor,
                        style = h3Bold
                    )
                }

                is PriceWithCurrency -> {
                    Text(
                        text = stringResource(id = R.string.common_from) + " " + price.getCurrencyFormatted(context),
                        color = textColor,
                        style = subSmall
                    )
                    // When disabled, the amount becomes a dash while the currency label stays. The
                    // Charge branch keeps its amount and only turns grey.
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = if (showDisabled) "-" else price.formattedValue(),
                        color = textColor,
                        style = h3Bold
                    )
                }
            }
        }
    } else {
        // A corner radius of half the 28dp height makes both ends fully round.
        Box(
            modifier = Modifier
                .height(28.dp)
                .background(
                    color = AppColor.tagGrey,
                    shape = RoundedCornerShape(14.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // If soldOut and cancelled are both true, the sold-out text wins. The tag text ignores
            // showDisabled and stays brandBlack1.
            Text(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                text = stringResource(
                    id = if (soldOut) R.string.common_soldOut else R.string.common_cancelled
                ),
                color = AppColor.brandBlack1,
                style = subBold
            )
        }
    }
}
