/*
 * Lets the user edit or delete a saved vehicle inside a bottom sheet. The screen collects view
 * state and field input from the view model, sends field edits back to it, and starts save and
 * delete requests through it. Form validity comes up from the shared input content through a
 * callback into local state, and that state enables the save button. A trigger flag goes back down
 * to tell the fields to show validation. After a successful save a flag is set, and the sheet
 * closes only once the keyboard is hidden.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.edit

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.IconTextButton
import dk.telnerex.ui.views.screens.profile.vehicles.shared.IProfileVehicleInputHandler.InputState
import dk.telnerex.ui.views.screens.profile.vehicles.shared.ProfileVehicleInputContent
import dk.telnerex.ui.views.screens.profile.vehicles.shared.VehicleDeleteDialog

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun ProfileVehicleEditScreen(
    viewModel: ProfileVehiclesEditViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
) {
    // Set only by the update success callback. Closing the sheet is left to the effect below, so
    // the keyboard has gone before the sheet closes.
    var shouldDismiss by remember { mutableStateOf(false) }
    val imeVisible = WindowInsets.isImeVisible
    // Close the sheet after a successful save, but only once the keyboard is hidden
    LaunchedEffect(shouldDismiss, imeVisible) {
        if (shouldDismiss && !imeVisible) {
            dismiss()
        }
    }
    // Remembered without keys, so one lambda is reused across recompositions and keeps the view
    // model from the first composition.
    val onSubmit: () -> Unit = remember {
        {
            viewModel.updateVehicle(
                successCallback = { shouldDismiss = true }
            )
        }
    }
    val viewState by viewModel.viewState.collectAsState()
    val inputState by viewModel.vehicleInput.collectAsState()
    val loading = viewState.isLoading
    val showDeleteDialog = viewState.showDeleteDialog
    val originalVehicle = viewState.originalVehicle
    // The dialog needs both the flag and a loaded original vehicle; if either is missing, nothing
    // is shown.
    if (showDeleteDialog && originalVehicle != null) {
        // Delete hands dismiss straight to the view model, so this path does not wait for the
        // keyboard. Dismissing the dialog is ignored while a request is loading.
        VehicleDeleteDialog(
            vehicle = originalVehicle,
            isLoading = loading,
            deleteCallback = { viewModel.deleteVehicle(dismiss) },
            dismissCallback = {
                if (loading.not()) viewModel.cancelDeleteFlow()
            },
        )
    }
    // Starts false, so save stays disabled until the input content reports that the form is valid.
    var isFormValid by remember { mutableStateOf(false) }
    // Set true by tapping the disabled save button or by a keyboard submit, which tells the fields
    // to show their validation errors. No shown code sets it back to false.
    var submitFieldsTrigger by remember { mutableStateOf(false) }
    BottomSheetContainer(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.profile_vehicle_edit_title),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.button_saveChanges),
                enabled = isFormValid && viewState.isLoading.not(),
                isLoading = viewState.isLoading,
                onDisabledClick = {
                    submitFieldsTrigger = true
                },
                onClick = onSubmit,
            )
        },
        content = {
            ProfileVehicleEditScreenContent(
                scope = this,
                isLoading = loading,
                state = inputState,
                startDeleteFlow = viewModel::triggerDeleteFlow,
                updateLicensePlate = viewModel::updateLicensePlate,
                updateName = viewModel::updateName,
                submitFieldsTrigger = submitFieldsTrigger,
                onFormValidationChange = { isFormValid = it },
                onKeyboardSubmit = {
                    submitFieldsTrigger = true
                    if (isFormValid) {
                        // Submitting from the keyboard uses the same save path as the button, but
                        // only when the form is valid.
                        onSubmit()
                    }
                },
            )
        },
    )
}

/**
 * Takes the sheet's column scope so its children can use column-only modifiers inside the
 * container's layout.
 */
@Composable
private fun ProfileVehicleEditScreenContent(
    scope: ColumnScope,
    isLoading: Boolean,
    state: InputState,
    startDeleteFlow: () -> Unit,
    updateLicensePlate: (input: String) -> Unit,
    updateName: (input: String) -> Unit,
    submitFieldsTrigger: Boolean,
    onFormValidationChange: (Boolean) -> Unit,
    onKeyboardSubmit: () -> Unit,
) {
    with(scope) {
        // Starts the delete flow, which shows the confirmation dialog through the view state. The
        // button is disabled during loading so a second request cannot start.
        IconTextButton(
            modifier =
                Modifier
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            onClick = startDeleteFlow,
            icon = R.drawable.icon_delete,
            text = R.string.profile_vehicle_delete,
            enabled = isLoading.not(),
            tint = AppColor.signalRed,
        )
        // Validation happens inside this shared content and is reported back through
        // onFormValidationChange.
        ProfileVehicleInputContent(
            licensePlateInput = state.licensePlate,
            nameInput = state.name,
            isLoading = isLoading,
            onLicensePlateChange = updateLicensePlate,
            onNameChange = updateName,
            submitFieldsTrigger = submitFieldsTrigger,
            onFormValidationChange = onFormValidationChange,
            onKeyboardSubmit = onKeyboardSubmit,
        )
    }
}
