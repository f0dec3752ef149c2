/*
 * Shows a bold weekday-and-date label above one day's departures. It is indented 16dp at the
 * sides, with 8dp above and nothing below, so it sits close to the rows under it.
 */
package dk.telnerex.ui.views.screens.booking.departures.rows

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.extensions.toFormatWeekdayWithDate
import dk.telnerex.ui.theme.paragraphSmallBold
import org.threeten.bp.LocalDate

@Composable
fun DepartureDayHeaderView(date: LocalDate) {
    Text(
        text = date.toFormatWeekdayWithDate(),
        modifier =
        Modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 0.dp
        ),
        style = paragraphSmallBold
    )
}
