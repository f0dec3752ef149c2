/*
 * Shows a white 48dp header row with a date label on the left and a calendar button on the right
 * that opens an Android DatePickerDialog. The label comes from shownDate, while departuresFromDate
 * sets the day the picker opens on. The picker is limited by minDate and an optional maxDate. When
 * a day is picked, its zero-based month is turned back into a LocalDate and passed to
 * dateSelected.
 */
package dk.telnerex.ui.views.screens.booking.departures.rows

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.toFormatWeekdayWithDate
import dk.telnerex.extensions.toMilliseconds
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.IconTextButton
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

@Composable
fun CalendarSelectorHeaderView(
    departuresFromDate: LocalDate,
    shownDate: LocalDate,
    minDate: LocalDate = LocalDate.now(),
    maxDate: LocalDate? = null,
    dateSelected: (LocalDate) -> Unit
) {
    // The DatePickerDialog needs an Android Context, which is taken from the current composition.
    val context = LocalContext.current

    // DatePicker months are zero-based
    val listener = remember(dateSelected) {
        { _: DatePicker, y: Int, m: Int, d: Int ->
            dateSelected(LocalDate.of(y, m + 1, d))
        }
    }
    // The month is made zero-based here too: a monthValue of 3 (March) is passed as 2.
    val dialog =
        DatePickerDialog(
            context,
            R.style.DatePickerDialogTheme,
            listener,
            departuresFromDate.year,
            departuresFromDate.monthValue - 1,
            departuresFromDate.dayOfMonth
        )

    // This uses the start of minDate's day, so minDate itself can still be picked. By default it
    // is today, so past days are blocked unless a caller passes an earlier date.
    dialog.datePicker.minDate = LocalDateTime.of(minDate, LocalTime.MIN).toMilliseconds()

    maxDate?.let {
        // LocalTime.MAX is the last instant of the day, so the whole of maxDate can be picked.
        // With a null maxDate, the picker keeps its default upper bound.
        dialog.datePicker.maxDate = LocalDateTime.of(it, LocalTime.MAX).toMilliseconds()
    }

    Row(
        modifier =
        Modifier
            .background(AppColor.white)
            .height(48.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1 gives the label the leftover width, which pushes the button to the end of the
        // row.
        Text(
            text = shownDate.toFormatWeekdayWithDate(),
            modifier = Modifier.weight(1f),
            style = paragraphSmall
        )
        // Before each show, the picker is reset to departuresFromDate, so it opens on that day and
        // not on a date scrolled to earlier.
        IconTextButton(
            modifier = Modifier.padding(start = 8.dp),
            icon = R.drawable.icon_calendar,
            text = R.string.departures_showCalendar,
            tint = AppColor.brandBlue1,
            onClick = {
                dialog.updateDate(
                    departuresFromDate.year,
                    departuresFromDate.monthValue - 1,
                    departuresFromDate.dayOfMonth
                )
                dialog.show()
            }
        )
    }
}
