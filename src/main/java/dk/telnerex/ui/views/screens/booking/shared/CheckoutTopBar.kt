/*
 * Draws a horizontally scrollable breadcrumb of ticket sections, with arrow icons between them and
 * the active section styled in bold white. Layout callbacks write the bar's width and the active
 * label's bounds into remembered state. An effect keyed on the active section reads those values
 * and animates the shared scroll state so the active label's centre lines up with the middle of
 * the bar. The measured values must be stored by the callbacks before the effect's offset can
 * reflect the current label.
 */
package dk.telnerex.ui.views.screens.booking.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.withAlpha
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.theme.subSmallBold
import dk.telnerex.ui.views.reusable.HorizontalDivider

/**
 * activeSection is matched to entries of sections by equality. If none matches, no label is
 * highlighted and centring uses whatever bounds were stored last.
 */
@Composable
fun CheckoutTopBar(
    sections: List<TicketSection>,
    activeSection: TicketSection,
) {
    // Pixel width of the whole bar, written by the Column's layout callback; it is 0 until the
    // first positioning.
    var barWidth by remember {
        mutableStateOf(0)
    }

    val scrollState = rememberScrollState()
    // Bounds of the highlighted label relative to the Row that holds the labels; Rect.Zero until
    // that label is first positioned.
    var activeSectionBoundsInParent by remember {
        mutableStateOf(Rect.Zero)
    }
    // Width of the highlighted label's parent, or 0 when it reports no parent coordinates.
    var rowWidth by remember {
        mutableStateOf(0)
    }

    Column(
        modifier =
            Modifier
                .background(AppColor.brandDarkBlue1)
                .onGloballyPositioned { layoutCoordinates ->
                    barWidth = layoutCoordinates.size.width
                },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(
            color = AppColor.grey5.withAlpha(0.2f),
            thickness = 0.5.dp,
        )
        // The centred arrangement applies when all labels fit; otherwise the row scrolls
        // horizontally under scrollState, which the effect below drives.
        Row(
            modifier =
                Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .horizontalScroll(
                        state = scrollState,
                        enabled = true,
                    ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Arrows go only between labels: the first section gets none, so n sections show n
            // minus 1 arrows.
            sections.forEachIndexed { index, section: TicketSection ->
                if (index > 0) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_forward_arrow),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(8.dp),
                        tint = Color(0xFFCDD5DE),
                    )
                }
                val isActive = section == activeSection

                Text(
                    stringResource(section.title),
                    modifier =
                        Modifier
                            .padding(horizontal = 8.dp)
                            .applyIf(isActive) {
                                // Only the active label registers a position callback, so the
                                // stored bounds follow the current highlight once it has been laid
                                // out.
                                this
                                    .onGloballyPositioned { coordinates ->
                                        activeSectionBoundsInParent = coordinates.boundsInParent()
                                        rowWidth = coordinates.parentCoordinates?.size?.width ?: 0
                                    }
                            },
                    color =
                        if (isActive) AppColor.white else AppColor.grey5,
                    maxLines = 1,
                    style =
                        if (isActive) {
                            subSmallBold
                        } else {
                            subSmall
                        },
                )
            }
            // Runs on entry and again whenever activeSection changes, reading the bounds and bar
            // width stored by the callbacks above.
            LaunchedEffect(activeSection) {
                // The offset places the label's centre at the bar's middle. A label spanning 300
                // to 400 px in a 360 px bar gives 350 minus 180, so the scroll target is 170.
                val targetOffset =
                    (
                        activeSectionBoundsInParent.left + (activeSectionBoundsInParent.width / 2)
                    ).toInt() - (barWidth / 2)
                /*scroll to middle */
                scrollState.animateScrollTo(targetOffset)
            }
        }
    }
}
