/*
 * Shows a bottom sheet for editing a saved passenger, driven by the view model's viewState.
 * Nationality chosen on another screen comes in through a state flow and is passed to the view
 * model. PassengerEditView reports form validity back through a callback, and that result, with
 * the loading flag, controls the save button. Save and delete both get dismiss, so the view model
 * decides when to close the sheet.
 */
package dk.telnerex.ui.views.screens.profile.passengers.edit

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.profile.passengers.shared.ProfilePassengerDeleteDialog
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

@Composable
fun ProfilePassengerEditScreen(
    viewModel: ProfilePassengerEditViewModel,
    dismiss: () -> Unit,
    nationalityStateFlow: StateFlow<Locale?>,
    navigateToNationalitySelection: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator
) {
    // Keyed on the flow, so passing a different flow restarts collection. A null value means no
    // selection has been made yet, so it is skipped and keeps the passenger's nationality.
    LaunchedEffect(nationalityStateFlow) {
        // collectLatest cancels the handling of a value as soon as a newer one arrives.
        nationalityStateFlow.collectLatest { langCode ->
            langCode ?: return@collectLatest
            viewModel.updateNationality(langCode)
        }
    }

    // Each new viewState triggers a recomposition, which redraws the dialog, the form and the
    // button.
    val viewState by viewModel.viewState.collectAsState()

    // The dialog needs both the flag and a non-null original passenger, which is what makes the !!
    // below hold.
    if (viewState.showDeleteDialog && viewState.originalPassenger != null) {
        ProfilePassengerDeleteDialog(
            passenger = viewState.originalPassenger!!,
            isDeleteLoading = viewState.isDeleteLoading,
            onConfirmDelete = { viewModel.deletePassenger(dismiss) },
            onCancelDelete = viewModel::cancelDeleteFlow
        )
    }

    val isLoading = viewState.isLoading
    // Only ever set to true here, by a tap on the disabled save button, so fields stay in
    // submitted mode afterwards.
    var submitFieldsTrigger by remember { mutableStateOf(false) }
    // Starts false, so save stays disabled until PassengerEditView reports a valid form.
    var isFormValid by remember { mutableStateOf(false) }

    // Save is enabled only when the form is valid and nothing is loading. For example, a valid
    // form that is still loading gives a disabled button, and tapping it sets submitFieldsTrigger
    // for the form instead of saving.
    BottomSheetContainer(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.profile_passenger_edit),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        content = {
            PassengerEditView(
                inputHandler = viewModel,
                deleteTitle = R.string.profile_passengers_delete,
                isLoading = isLoading,
                submitFieldsTrigger = submitFieldsTrigger,
                triggerDeleteFlow = { viewModel.startDeleteFlow() },
                onFormValidationChange = { isFormValid = it },
                navigateToNationalitySelection = navigateToNationalitySelection
            )
        },
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_saveChanges),
                onClick = { viewModel.updatePassenger(dismiss) },
                enabled = isFormValid && !viewState.isLoading,
                isLoading = viewState.isLoading,
                onDisabledClick = { submitFieldsTrigger = true }
            )
        }
    )
}
