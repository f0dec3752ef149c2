/*
 * Renders the trip's stop addresses as a column of tappable rows, with an optional title above
 * them. KombardoTravelDetailsView decides from each row's index which icon, colour and error state
 * the row gets. AddressView draws one row from those flags. A tap hands that row's own address
 * string to showOnMap.
 */
package dk.telnerex.ui.views.screens.booking.shared.kombardoTravelDetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub

/**
 * The trip's stops, each opening the map; on a leg with showRedErrorOnLeg the last stop is red.
 */
@Composable
fun KombardoTravelDetailsView(
    modifier: Modifier,
    detailSteps: List<String>,
    addTitle: Boolean,
    showRedErrorOnLeg: Boolean,
    showOnMap: (String) -> Unit,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (addTitle) Text(stringResource(R.string.ticketDetails_kombardoTravelDetails), style = paragraphBold)
        // The first stop is the pickup, every stop except the last gets the ferry icon, and the
        // last gets a dot. For example, with three steps, index 0 is pickup and ferry, index 1 is
        // ferry, and index 2 is a dot, red if showRedErrorOnLeg. A single step is both pickup and
        // last, so it gets the dot. An empty list draws only the title.
        detailSteps.forEachIndexed { index, step ->
            AddressView(
                address = step,
                isDeparturePickup = index == 0,
                showAdd = false,
                clickable = true,
                isDeparture = index < detailSteps.lastIndex,
                isError = showRedErrorOnLeg && index == detailSteps.lastIndex,
            ) { showOnMap(step) }
        }
    }
}

/**
 * One address row: the icon, the text filling the remaining width, and an external-link icon only
 * when showAdd is true.
 */
@Composable
fun AddressView(
    address: String,
    isDeparturePickup: Boolean,
    showAdd: Boolean,
    clickable: Boolean,
    isDeparture: Boolean,
    isError: Boolean = false,
    onClick: () -> Unit,
) {
    // When clickable is false the row ignores taps and the text loses its underline.
    Row(Modifier.clickable(enabled = clickable, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative, with no content description, and keeps its own colours because
        // the tint is Unspecified.
        Icon(
            painterResource(if (isDeparture) R.drawable.icon_ferry else R.drawable.icon_dot),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified,
        )
        // Error red wins over pickup blue, so a single-step list with an error shows red. Other
        // rows use the inherited colour.
        Text(
            text = address,
            modifier = Modifier.weight(1f),
            color = if (isError) AppColor.signalRed else if (isDeparturePickup) AppColor.brandBlue1 else Color.Unspecified,
            style = sub,
            textDecoration = if (clickable) TextDecoration.Underline else null,
        )
        if (showAdd) Icon(painterResource(R.drawable.icon_open_external_link), null, Modifier.size(16.dp), tint = Color.Unspecified)
    }
}
