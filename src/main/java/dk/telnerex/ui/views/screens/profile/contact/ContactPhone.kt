/*
 * Draws the phone contact card: a button labelled with the number that passes that same number to
 * call, and as the card's content one row per opening-hours entry, days on the left and hours on
 * the right. An empty list adds no rows.
 */
package dk.telnerex.ui.views.screens.profile.contact

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.config.SiteSupportOpeningHours
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall

@Composable
fun ContactPhone(
    modifier: Modifier = Modifier,
    phoneNumber: String,
    openingHours: List<SiteSupportOpeningHours>,
    call: (String) -> Unit,
) {
    LargeContactItemView(
        modifier = modifier,
        icon = R.drawable.icon_contact_phone,
        title = R.string.profileInfo_contact_phoneTitle,
        description = R.string.profileInfo_contact_phoneDescription,
        buttonIcon = R.drawable.icon_contact_phone,
        buttonText = phoneNumber,
        onClick = { call(phoneNumber) },
    ) {
        openingHours.forEach {
            Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                // weight(1f) gives the days all width the hours do not need, pushing the hours to
                // the right edge; long day text wraps instead of squeezing the hours.
                Text(text = it.days, style = paragraphSmall, color = AppColor.brandBlack2, modifier = Modifier.weight(1f))
                Text(text = it.hours, style = paragraphSmall, color = AppColor.brandBlack2)
            }
        }
    }
}
