/*
 * Draws a white checkout bar: a tappable info row above a divider and the main bottom-sheet
 * button. The info row shows, on the left, an optional "show details" prompt and/or a passenger
 * summary, and on the right a price label with the formatted total. The total is animated by
 * AnimatedCounter, and its minimum width only ever grows, so changing digits do not shift the row.
 * Which optional content appears depends only on which nullable arguments the caller passes.
 */
package dk.telnerex.ui.views.screens.booking.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.pxToDp
import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.shared.components.AnimatedCounter
import dk.telnerex.ui.views.shared.passengers.PassengersInfoView

@Composable
fun CheckoutButtonSheetBottomBar(
    modifier: Modifier = Modifier,
    buttonTitle: String,
    totalPrice: PriceTotal?,
    isEditing: Boolean,
    passengerInfo: PassengerInfo? = null,
    enabled: Boolean = true,
    showDetails: (() -> Unit)? = null,
    onClickDisabled: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    Column(modifier.background(AppColor.white)) {
        // Info texts and price
        Row(Modifier.clickable { showDetails?.invoke() }) {
            // This block takes weight 1f. If passengerInfo is also given, both blocks appear and
            // split the free width equally.
            if (showDetails != null) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .weight(1f)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_up_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(16.dp),
                        tint = AppColor.grey2
                    )
                    Text(
                        text = stringResource(R.string.checkout_buttonBar_showDetails),
                        color = AppColor.grey1,
                        style = sub
                    )
                }
            }
            if (passengerInfo != null) {
                PassengersInfoView(
                    Modifier
                        .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
                        .weight(1f),
                    passengerInfo
                )
            }
            // The spacer appears only when neither left-hand block is shown, so the price still
            // sits at the right edge of the row.
            if (passengerInfo == null && showDetails == null) {
                Spacer(Modifier.weight(1f))
            }
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label switches to the change-price wording while editing; the amount below
                // is shown the same way in both cases.
                val priceTitle = if (isEditing) {
                    stringResource(R.string.priceDetails_changePrice)
                } else {
                    stringResource(R.string.checkout_buttonBar_totalPrice)
                }

                Text(
                    text = priceTitle,
                    style = sub
                )
                // With no total yet, a bold dash stands in for the counter.
                if (totalPrice == null) {
                    Text("-", modifier = Modifier.padding(start = 8.dp), style = subBold)
                } else {
                    // This holds the counter's minimum width in pixels, where 0 means not yet
                    // measured. Remember keeps the value across recompositions but drops it when
                    // this branch leaves composition, for example when totalPrice turns null.
                    val fixedWidth = remember { mutableStateOf(0) }
                    // This is an 8 dp margin in pixels, added only to the first measurement.
                    val extraSpaceForNoBounce = 8.dpToPx().toInt()
                    AnimatedCounter(
                        count = totalPrice.formatted(LocalContext.current),
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .widthIn(min = fixedWidth.value.pxToDp())
                            .onGloballyPositioned { coordinates ->
                                if (fixedWidth.value == 0) {
                                    // On the first layout, a measured width of 120 px with a 16 px
                                    // margin sets the minimum to 136. A later width of 130 leaves
                                    // it at 136, while a width of 150 raises it to 150 with no
                                    // margin.
                                    fixedWidth.value =
                                        coordinates.size.width + extraSpaceForNoBounce
                                } else if (coordinates.size.width > fixedWidth.value) {
                                    // The minimum only grows, so the price area never shrinks
                                    // while this counter stays in composition.
                                    fixedWidth.value = coordinates.size.width
                                }
                            },
                        style = subBold
                    )
                }
            }
        }

        HorizontalDivider(thickness = 0.5.dp)

        // Button
        BottomSheetButton(
            buttonTitle,
            enabled = enabled,
            onDisabledClick = onClickDisabled,
            onClick = onClick
        )
    }
}
