/*
 * Shows a bottom sheet for editing a passenger during checkout. It wires a view model's view state
 * and actions into the shared passenger edit form and a delete confirmation dialog. A nationality
 * chosen on a separate selection screen arrives through a StateFlow and is passed to the view
 * model. Both updatePassenger and deletePassenger receive dismiss as the callback for closing the
 * sheet.
 */
package dk.telnerex.ui.views.screens.booking.passengers.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.profile.passengers.edit.PassengerEditView
import dk.telnerex.ui.views.screens.profile.passengers.shared.ProfilePassengerDeleteDialog

import dk.molslinien.R

import java.util.Locale

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun CheckoutPassengerEditScreen(
    viewModel: IPassengerEditViewModel,
    dismiss: () -> Unit,
    nationalityStateFlow: StateFlow<Locale?>,
    navigateToNationalitySelection: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    // Keyed on the flow instance, so the collector restarts only when a different flow is passed
    // in, not on every recomposition.
    LaunchedEffect(nationalityStateFlow) {
        // collectLatest cancels handling of an older nationality when a newer one is emitted.
        nationalityStateFlow.collectLatest {
            // Null emissions, meaning nothing has been picked yet, are ignored.
            it?.let(viewModel::updateNationality)
        }
    }

    val viewState by viewModel.viewState.collectAsState()

    // Both conditions are needed: the dialog shows only when requested and a passenger is present,
    // and the null check is what makes the !! below hold.
    if (viewState.showDeleteDialog && viewState.userPassenger != null) {
        ProfilePassengerDeleteDialog(
            passenger = viewState.userPassenger!!,
            isDeleteLoading = viewState.isDeleteLoading,
            onConfirmDelete = { viewModel.deletePassenger(dismiss) },
            onCancelDelete = viewModel::cancelDeleteFlow
        )
    }

    // Starts false, so Save stays disabled until PassengerEditView reports a valid form through
    // onFormValidationChange.
    val isFormValid = remember { mutableStateOf(false) }
    // A tap on the disabled Save only sets this flag; PassengerEditView receives it as
    // submitFieldsTrigger, while the actual update runs in onClick.
    val submitFieldsTrigger = remember { mutableStateOf(false) }

    // Save is enabled only while the form reports valid and no update is in progress; during
    // loading the button shows progress instead.
    BottomSheetContainer(
        title = stringResource(R.string.passengers_edit_title),
        onCloseAction = dismiss,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_saveChanges),
                enabled = isFormValid.value && !viewState.isLoading,
                isLoading = viewState.isLoading,
                onDisabledClick = remember(submitFieldsTrigger) {{ submitFieldsTrigger.value = true }},
                onClick = {
                    viewModel.updatePassenger(finishFlow = dismiss)
                },
            )
        },
        bottomSheetNavigator = bottomSheetNavigator
    ) {
        // The view model serves directly as the form's input handler, so field edits go straight
        // into its state.
        PassengerEditView(
            inputHandler = viewModel,
            deleteTitle = R.string.passengers_edit_delete,
            isLoading = viewState.isLoading,
            submitFieldsTrigger = submitFieldsTrigger.value,
            triggerDeleteFlow = viewModel::startDeleteFlow,
            onFormValidationChange = remember(isFormValid) {{ isFormValid.value = it }},
            navigateToNationalitySelection = navigateToNationalitySelection,
        )
    }
}
