/*
 * Shows a cargo's total weight on one row and, when either flag is set, up to three notes below
 * it. Each note is labelled with its own title. A note that is null or blank is left out.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.format
import dk.telnerex.model.booking.TransportationCargoInfo
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold

/**
 * The cargo weight; the notes too while showDetails or alwaysShowNotes.
 */
@Composable
fun CargoInfoView(
    cargoInfo: TransportationCargoInfo,
    showDetails: Boolean,
    alwaysShowNotes: Boolean,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row {
            Text(text = stringResource(R.string.cargoDetails_weight_title), style = sub)
            Spacer(modifier = Modifier.weight(1f))
            // A null weight leaves the value text empty and still shows the row.
            Text(text = cargoInfo.totalWeight?.format(0).orEmpty(), style = subBold)
        }
        if (showDetails || alwaysShowNotes) {
            // Titles and notes are paired in a fixed order 1 to 3. Example: only note2 set as
            // "Fragile" gives a single line with note2's title, a colon and "Fragile".
            listOf(
                R.string.cargoDetails_note1_title to cargoInfo.note1,
                R.string.cargoDetails_note2_title to cargoInfo.note2,
                R.string.cargoDetails_note3_title to cargoInfo.note3,
            ).forEach { (title, note) ->
                if (!note.isNullOrBlank()) {
                    // Grey and 8 dp below the item above, in the same small style as the weight
                    // title.
                    Text(
                        text = "${stringResource(title)}: $note",
                        modifier = Modifier.padding(top = 8.dp),
                        style = sub,
                        color = AppColor.grey1,
                    )
                }
            }
        }
    }
}
