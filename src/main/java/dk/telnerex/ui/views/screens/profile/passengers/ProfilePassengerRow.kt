/*
 * Renders one saved passenger as a swipeable row with an initials badge, a name and birthdate
 * column, and an edit icon. The row keeps no state of its own and leaves both actions to the
 * caller. The onDelete of SwipeToDelete passes the whole passenger to triggerDeleteFlow. The edit
 * icon's click passes only the passenger's localId to navigateToEdit.
 */
package dk.telnerex.ui.views.screens.profile.passengers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.CircledBorderIcon
import dk.telnerex.ui.views.reusable.InitialsView
import dk.telnerex.ui.views.reusable.InitialsViewSize
import dk.telnerex.ui.views.reusable.swipe.SwipeToDelete

@Composable
fun ProfilePassengerRow(
    passenger: UserPassenger,
    navigateToEdit: (String) -> Unit,
    triggerDeleteFlow: (UserPassenger) -> Unit
) {
    // The delete callback gets the full passenger record rather than an id, unlike the edit
    // callback below.
    SwipeToDelete(
        onDelete = { triggerDeleteFlow(passenger) }
    ) {
        // The background comes before the padding in the modifier chain, so the white fill also
        // covers the padded area.
        Row(
            modifier = Modifier
                .background(AppColor.white)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            InitialsView(size = InitialsViewSize.Small, initials = passenger.initials)
            // weight(1f) gives this column all the width left after the badge and the icon, which
            // keeps the edit icon at the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is held to one line and ellipsized, so a long name cannot make the row
                // taller. The birthdate below has no such limit.
                Text(
                    text = passenger.fullName,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = paragraph
                )
                Text(
                    text = passenger.formattedBirthdate,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColor.grey1,
                    style = sub
                )
            }
            CircledBorderIcon(
                icon = R.drawable.icon_edit,
                onClick = { navigateToEdit(passenger.localId) }
            )
        }
    }
}
