/*
 * Draws a fixed-size passenger card holding an optional age-group label, an initials badge and the
 * passenger's name. Content stacks from the top, and a trailing weighted spacer takes up whatever
 * height is left.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subSmall
import dk.telnerex.ui.theme.subSmallBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.InitialsView
import dk.telnerex.ui.views.reusable.InitialsViewSize

@Composable
fun PassengerPortraitSimple(passenger: BookingPassenger, showAgeGroup: Boolean) {
    // The context is needed because the age group's display name is resolved through it.
    val context = LocalContext.current
    // Border and background share one shape so their corners match, and the size is fixed at 74 by
    // 104 dp, so long names cannot widen the card.
    Column(
        Modifier
            .border(1.dp, AppColor.grey5, themeShapes.small)
            .background(AppColor.white, themeShapes.small)
            .size(74.dp, 104.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When the label is hidden, a 12 dp spacer stands in for it so the initials do not sit
        // flush against the top edge.
        if (showAgeGroup)
            Text(
                passenger.ageGroup.name(context),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 4.dp),
                color = AppColor.grey1,
                textAlign = TextAlign.Center,
                style = subSmallBold
            ) else Spacer(
            Modifier
                .height(12.dp)
        )
        InitialsView(initials = passenger.initials, size = InitialsViewSize.Small)
        // At 74 dp wide, longer names wrap, so they are capped at two lines and then cut off with
        // an ellipsis.
        Text(
            passenger.fullName(),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = subSmall
        )
        // This spacer fills the remaining fixed height, keeping the content pinned to the top.
        Spacer(modifier = Modifier.weight(1f))
    }
}
