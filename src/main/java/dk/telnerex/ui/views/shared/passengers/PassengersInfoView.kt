/*
 * Shows one row with a profile icon and the passenger summary from PassengerInfo.formatted, both
 * drawn in grey1. Unlike the info banner, the row adds no background or padding of its own, so the
 * caller's modifier alone sets its size and spacing.
 */
package dk.telnerex.ui.views.shared.passengers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub

@Composable
fun PassengersInfoView(
    modifier: Modifier = Modifier,
    passengerInfo: PassengerInfo,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is always the profile drawable. Screen readers skip it because the text next to
        // it carries the meaning.
        Icon(
            painter = painterResource(R.drawable.icon_profile),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColor.grey1,
        )
        // formatted is called with the composition's current Context, so it runs again each time
        // this row recomposes.
        Text(
            text = passengerInfo.formatted(LocalContext.current),
            modifier =
                Modifier
                    .padding(start = 8.dp),
            color = AppColor.grey1,
            style = sub,
        )
    }
}
