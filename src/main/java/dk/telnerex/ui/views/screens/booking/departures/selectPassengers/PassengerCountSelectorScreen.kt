/*
 * Shows the passenger count sheet. It collects the view model's view and passenger states and
 * builds a FormValidator for the one count field. Continue is enabled only when that form is valid
 * and a view state exists. Count changes go to the view model's update methods, and Continue saves
 * through the view model, which calls onClose after the route is updated.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectPassengers

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.validation.FormValidator

@Composable
fun PassengerCountSelectorScreen(
    viewModel: PassengerCountSelectorViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    onClose: () -> Unit
) {
    val viewState by viewModel.viewState.collectAsState()
    val passengerState by viewModel.passengerState.collectAsState()
    val scope = rememberCoroutineScope()
    // remember keeps one validator, tied to this composition's scope, across recompositions.
    // Without it, each recomposition would build a new one.
    val validator = remember { FormValidator(mapOf(PassengerCountFormField.PassengerCount to PassengerCountValidator), scope) }
    val isValid by validator.isFormValid().collectAsState()

    BottomSheetContainer(
        modifier = Modifier.padding(horizontal = 24.dp),
        title = stringResource(R.string.passengers_numberOfPassengers),
        onCloseAction = onClose,
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_continue),
                enabled = isValid && viewState != null,
                onDisabledClick = validator::submitAllFields,
                onClick = { viewModel.save(onClose) }
            )
        }
    ) {
        // With no view state the selection view is left out, and Continue stays disabled.
        viewState?.let {
            WalkingPassengerSelectionView(
                viewState = it,
                passengerState = passengerState,
                validationKey = PassengerCountFormField.PassengerCount,
                validator = validator,
                onAdultsChange = viewModel::updateAdults,
                onChildrenChange = viewModel::updateChildren,
                onInfantsChange = viewModel::updateInfants
            )
        }
    }
}
