/*
 * Renders saved vehicles as rows of a lazy list. profileVehiclesList adds one leading divider,
 * then one item per vehicle keyed by id, each followed by its own divider. A row is wrapped in
 * SwipeToDelete only when a delete callback is given. Each row shows the name, the plate and any
 * height and length. Its tap behaviour comes from the selection or disabled-click callback, and
 * its edit button appears only with an edit callback.
 */
package dk.telnerex.ui.views.screens.profile.vehicles

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.format
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.CircledBorderIcon
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.swipe.SwipeToDelete

/**
 * The row is private, and profileVehiclesList forwards all of its callbacks unchanged.
 */
@Composable
private fun ProfileVehicleRow(
    vehicle: UserVehicle,
    navigateToEdit: ((vehicleId: String) -> Unit)?,
    onSelection: ((vehicle: UserVehicle) -> Unit)?,
    onDisabledClick: (() -> Unit)? = null,
) {
    // A row reacts to taps when either callback is set, even if selection is unavailable.
    val isClickable = onSelection != null || onDisabledClick != null
    // The plate and both dimensions share this grey sub style.
    val defaultTextStyle = sub.copy(color = AppColor.grey1)
    // clickable is applied before padding, so the tap area covers the 24 dp and 16 dp padding as
    // well as the content.
    Row(
        modifier = Modifier
            .background(AppColor.white)
            .applyIf(isClickable) {
                // onSelection takes priority, so onDisabledClick only fires when no selection
                // callback is given. The else branch cannot be reached under the isClickable
                // guard.
                when {
                    onSelection != null -> clickable { onSelection(vehicle) }
                    onDisabledClick != null -> clickable { onDisabledClick() }
                    else -> Modifier
                }
            }
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative. Its padding comes before size, so the 16 dp gap sits outside the
        // 24 dp icon, taking 40 dp of width in total.
        Icon(
            painter = painterResource(R.drawable.icon_car),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(24.dp),
            tint = AppColor.grey3,
        )
        // weight(1f) gives the text column the width left after the icon and any edit button. The
        // 24 dp end padding keeps the text clear of that button.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = vehicle.displayName(),
                style = paragraph,
            )
            // The 4 dp vertical padding separates the plate line from the name above it.
            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The plate gets one third of the width after the spacer. With 300 dp, the 8 dp
                // spacer leaves 292 dp, so about 97 dp go to the plate and about 195 dp to the
                // dimensions.
                Text(
                    modifier = Modifier.weight(1f),
                    text = vehicle.licensePlate,
                    style = defaultTextStyle,
                )
                // This fixed 8 dp is taken out before the weights split the remaining width.
                Spacer(modifier = Modifier.width(8.dp))
                // Weight 2f against the plate's 1f gives the dimensions two thirds of the width
                // left after the spacer.
                Row(
                    modifier = Modifier.weight(2f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A null height omits its text, and the length alone then fills the 2f area,
                    // right-aligned.
                    vehicle.heightInMeters?.let {
                        // When both values are present, height and length each take weight 1f, so
                        // each gets half of the dimensions area: about 97 dp of 195 dp in the
                        // example above.
                        Text(
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                            text = stringResource(
                                R.string.profile_vehicles_row_vehicleHeight,
                                it.toDouble().format(2),
                            ),
                            style = defaultTextStyle,
                        )
                    }
                    // When the length is null, its text is left out, and the height alone fills
                    // the dimensions area, right-aligned. When both are null, the area stays
                    // empty.
                    vehicle.lengthInMeters?.let {
                        Text(
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                            text = stringResource(
                                R.string.profile_vehicles_row_vehicleLength,
                                it.toDouble().format(2),
                            ),
                            style = defaultTextStyle,
                        )
                    }
                }
            }
        }
        // The edit button appears only when an edit callback is supplied.
        if (navigateToEdit != null) {
            // The edit callback receives vehicle.id, not the vehicle itself.
            CircledBorderIcon(
                icon = R.drawable.icon_edit,
                onClick = { navigateToEdit(vehicle.id) },
            )
        }
    }
}

/**
 * Adds a divided vehicle list to a lazy list. Each null callback turns off its own interaction.
 */
fun LazyListScope.profileVehiclesList(
    vehicles: List<UserVehicle>,
    navigateToEdit: ((vehicleId: String) -> Unit)? = null,
    triggerDeleteFlow: ((vehicle: UserVehicle) -> Unit)? = null,
    onSelection: ((vehicle: UserVehicle) -> Unit)? = null,
    onDisabledClick: (() -> Unit)? = null,
) {
    // Paired with the divider after each item, this frames every row above and below. An empty
    // list still shows this one divider.
    item { HorizontalDivider() }
    // Keying by id keeps each item's identity, such as swipe state and scroll position, across
    // list changes. Compose throws on duplicate keys, so ids must be unique within the list.
    items(
        items = vehicles,
        key = { it.id },
    ) { vehicle ->
        if (triggerDeleteFlow != null) {
            // onDelete here only passes the vehicle on to triggerDeleteFlow.
            SwipeToDelete(
                onDelete = { triggerDeleteFlow(vehicle) },
            ) {
                // Same arguments as the plain branch, so the swipe wrapper is the only difference
                // between the two.
                ProfileVehicleRow(
                    vehicle = vehicle,
                    navigateToEdit = navigateToEdit,
                    onSelection = onSelection,
                    onDisabledClick = onDisabledClick,
                )
            }
        } else {
            // Without a delete callback, the row is not wrapped and cannot be swiped.
            ProfileVehicleRow(
                vehicle = vehicle,
                navigateToEdit = navigateToEdit,
                onSelection = onSelection,
                onDisabledClick = onDisabledClick,
            )
        }

        // The divider belongs to the same lazy item but sits outside SwipeToDelete, so it is not
        // part of the swiped content.
        HorizontalDivider()
    }
}
