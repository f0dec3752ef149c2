/*
 * Renders one selectable passenger entry in a checkout list: avatar, name, age group and birth
 * date, an optional tag for the current user, and a checkbox, followed by a divider. The caller
 * owns the selection state. The row only reports taps, through onToggleSelected when enabled or
 * through disabledClick when not. Tapping the avatar requests editing by localId, except for the
 * current user.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.toFormatWithFullMonth
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.InitialsView
import dk.telnerex.ui.views.reusable.InitialsViewSize
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle

/**
 * Keeps no state of its own: selected, enabled and ageGroup are all decided by the caller and only
 * drawn or routed here.
 */
@Composable
fun CheckoutPassengerRow(
    passenger: BookingPassenger,
    selected: Boolean,
    onToggleSelected: (BookingPassenger) -> Unit,
    editPassenger: (String) -> Unit,
    disabledClick: () -> Unit,
    ageGroup: String?,
    enabled: Boolean,
) {
    Row(
        Modifier
            .background(AppColor.white)
            .clip(themeShapes.small)
            .clickable {
                // A disabled row still reacts to clicks and sends them to disabledClick instead of
                // ignoring them, so the caller can respond to a blocked selection.
                if (enabled) onToggleSelected(passenger) else disabledClick()
            }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // This clickable is nested inside the row's clickable, so for other passengers a tap on
        // the avatar requests editing rather than toggling selection; for the current user it is
        // disabled.
        Box(
            modifier = Modifier.clickable(enabled = !passenger.isCurrentUser) {
                editPassenger(passenger.localId)
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The avatar is not greyed out with the row. Only editable depends on the current
            // user.
            InitialsView(
                Modifier,
                InitialsViewSize.Small,
                initials = passenger.initials,
                editable = !passenger.isCurrentUser
            )
        }

        Spacer(Modifier.width(12.dp))

        // weight(1f) gives the text column all leftover width, which pushes the tag and checkbox
        // to the row's end.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = passenger.fullName(),
                color = if (enabled) AppColor.brandBlack1 else AppColor.grey3,
                style = paragraph
            )
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null ageGroup drops both the label and its 16dp gap, so the birth date starts
                // flush left.
                ageGroup?.let {
                    Text(
                        text = ageGroup,
                        color = if (enabled) AppColor.grey1 else AppColor.grey3,
                        style = sub
                    )
                    Spacer(Modifier.width(16.dp))
                }
                Text(
                    text = passenger.birthDate.toFormatWithFullMonth(),
                    color = if (enabled) AppColor.grey1 else AppColor.grey3,
                    style = sub
                )
            }
        }

        // Padding before background leaves 8dp outside the tag on each side; padding after it sets
        // the tag's inner spacing.
        if (passenger.isCurrentUser) {
            Text(
                text = stringResource(id = R.string.passengers_me),
                Modifier
                    .padding(horizontal = 8.dp)
                    .background(
                        color = AppColor.tagBlue,
                        shape = themeShapes.small
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                style = sub
            )
        }

        // The checkbox discards the new checked value and reuses the row's callbacks, so toggling
        // from the box or the row has the same effect.
        SelectionControl(
            isChecked = selected,
            onCheckChange = { onToggleSelected(passenger) },
            onClickDisabled = disabledClick,
            enabled = enabled,
            style = SelectionControlStyle.Checkbox
        )
    }
    // Emitted after the Row, so the divider sits outside the row's background and padding.
    HorizontalDivider()
}
