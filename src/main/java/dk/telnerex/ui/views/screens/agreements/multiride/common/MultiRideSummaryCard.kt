/*
 * Renders an order summary card for a multi-ride purchase: a shadowed background is drawn behind a
 * column holding a header row, a middle info section and a footer row with the total price. The
 * header and footer rows report their measured pixel heights through onGloballyPositioned into
 * saved state, and those heights are passed to TicketSummaryBackgroundView. The background
 * therefore adapts to the rows' real sizes after the first layout pass. Nothing is drawn when the
 * summary info is null.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.model.agreement.multiRide.MultiRideCardSummaryInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.shared.ticket.ticketSummary.TicketSummaryBackgroundView
import dk.telnerex.ui.views.shared.ticket.ticketSummary.TicketSummaryFooterRow
import dk.telnerex.ui.views.shared.ticket.ticketSummary.TicketSummaryHeaderRow

@Composable
private fun MiddleContent(
    info: MultiRideCardSummaryInfo,
    skeletonForMultiRideId: Boolean,
) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Background is applied before padding, so the grey rounded shape covers the padded area
        // and the content sits inset by 16dp at the start and 8dp vertically.
        MultiRideCardInfoView(
            modifier =
                Modifier
                    .background(AppColor.grey6, themeShapes.medium)
                    .padding(start = 16.dp)
                    .padding(vertical = 8.dp),
            current = info.multiRideId,
            date = info.chargesExpireDate,
            ticketCategoryType = info.ticketCategoryType,
            ticketTypeName = info.ticketTypeName,
            numberOfChargesToAdd = info.numberOfChargesToAdd,
            skeletonForMultiRideId = skeletonForMultiRideId,
        )

        // The refill-total row and its spacer appear only when a new total is present; a null
        // total leaves just the info view.
        info.newTotalNumberOfCharges?.let {
            val newTotalNumberOfCharges = it.toInt()
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.multiRide_refill_totalChargesAfterRefill),
                    modifier = Modifier.weight(1f),
                    style = sub,
                )
                // The count is passed twice: first to pick the plural form, then as the format
                // argument, so 1 and 5 each get their matching wording.
                Text(
                    text =
                        pluralStringResource(
                            R.plurals.multiRide_numberOfCharges,
                            newTotalNumberOfCharges,
                            newTotalNumberOfCharges,
                        ),
                    style = subBold,
                )
            }
        }
    }
}

@Composable
fun MultiRideSummaryCard(
    info: MultiRideCardSummaryInfo?,
    skeletonForMultiRideId: Boolean,
) {
    // Returning before the remember calls means no state is created for a null summary.
    if (info == null) return
    // Both heights start at 0, so the first frame draws the background with zero row heights until
    // the rows are measured; rememberSaveable keeps the measured values across configuration
    // changes.
    var headerRowHeightPx by rememberSaveable { mutableStateOf(0) }
    var priceRowHeightPx by rememberSaveable { mutableStateOf(0) }

    // The intrinsic max height gives the Box a definite height from the Column's content, which
    // lets the background's fillMaxHeight match the Column instead of expanding further.
    Box(
        modifier = Modifier.height(IntrinsicSize.Max),
        contentAlignment = Alignment.Center,
    ) {
        TicketSummaryBackgroundView(
            modifier = Modifier.fillMaxHeight().defaultShadow(),
            headerRowHeightPx = headerRowHeightPx,
            priceRowHeightPx = priceRowHeightPx,
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TicketSummaryHeaderRow(
                modifier =
                    Modifier.onGloballyPositioned {
                        // Storing the measured height triggers recomposition of the background;
                        // repeated writes of the same value cause no further change.
                        headerRowHeightPx = it.size.height
                    },
                title = stringResource(R.string.simpleChange_summary_yourOrder),
            )

            HorizontalDivider(thickness = 2.dp)
            MiddleContent(info, skeletonForMultiRideId)
            // The two dividers frame the middle section between the header and footer rows.
            HorizontalDivider(thickness = 2.dp)

            TicketSummaryFooterRow(
                modifier =
                    Modifier.onGloballyPositioned {
                        // Supplies the footer height to the background in the same way as the
                        // header height.
                        priceRowHeightPx = it.size.height
                    },
                totalPrice = info.totalPrice,
            )
        }
    }
}
