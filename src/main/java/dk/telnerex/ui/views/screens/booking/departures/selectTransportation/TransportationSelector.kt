/*
 * Shows the transportations of TransportationSelectorViewModel as radio rows. Continue hands
 * routeToCargoDetails to saveAndClose, which calls it with whether to open cargo details and the
 * transportation id. SelectorRow is the row shared with the trailer sheet.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraph
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControl
import dk.telnerex.ui.views.reusable.input.checkbox.SelectionControlStyle

/**
 * The transportations to pick from; a freight transportation goes on to its cargo details.
 */
@Composable
fun TransportationSelectorScreen(
    viewModel: TransportationSelectorViewModel,
    navigator: BottomSheetNavigator,
    onClosedClicked: () -> Unit,
    routeToCargoDetails: (shouldOpenCargoDetails: Boolean, transportationId: String) -> Unit
) {
    val viewState by viewModel.viewState.collectAsState()
    BottomSheetContainer(
        title = stringResource(R.string.transportation_headline),
        onCloseAction = onClosedClicked,
        bottomSheetNavigator = navigator,
        stickyFooter = {
            BottomSheetButton(text = stringResource(R.string.button_continue), onClick = { viewModel.saveAndClose(routeToCargoDetails) })
        }
    ) {
        LazyColumn {
            viewState.transportations.forEach { transportation ->
                item {
                    // Transportations get no price line. Selection is compared by id.
                    SelectorRow(transportation.name, null, transportation.id == viewState.selectedTransportation?.id) {
                        viewModel.transportationSelected(transportation)
                    }
                }
                // A divider follows every row, including the last one.
                item(content = TransportationSelectorScreenItems.transportationDivider)
            }
        }
    }
}

/**
 * A radio button row of a selector sheet.
 */
@Composable
internal fun SelectorRow(text: String, subText: String?, selected: Boolean, onClick: () -> Unit) {
    // The whole row is clickable, not just the radio button.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(text, style = paragraph)
            // With no subText the row has a single line.
            subText?.let { Text(it, color = AppColor.grey1, style = sub) }
        }
        // The new checked value is ignored and onClick runs, so tapping a checked button selects
        // it again instead of unchecking it.
        SelectionControl(isChecked = selected, onCheckChange = { onClick() }, style = SelectionControlStyle.RadioButton)
    }
}
