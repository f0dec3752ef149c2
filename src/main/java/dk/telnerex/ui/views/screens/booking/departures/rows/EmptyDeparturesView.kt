/*
 * Shows a one-line notice for a day with no departures: an empty-day icon, then grey text from the
 * given string resource. The row is indented 16dp at the sides and below, with no top padding.
 */
package dk.telnerex.ui.views.screens.booking.departures.rows

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub

@Composable
fun EmptyDeparturesView(@StringRes text: Int) {
    Row(
        modifier =
        Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 16.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is only decorative, so it has no content description for accessibility
        // services.
        Image(painterResource(R.drawable.icon_empty_day), contentDescription = null)
        // Weight 1 gives the text all the width after the icon. With maxLines 1 and Ellipsis, a
        // long message is cut off with an ellipsis instead of wrapping.
        Text(
            text = stringResource(text),
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = AppColor.grey1,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = sub
        )
    }
}
