/*
 * Shows a bottom sheet form for registering a vehicle, reading view state and field input from the
 * view model as Compose state. Field edits go straight to the view model, while pressing register,
 * or submitting from the input content while the form is valid, asks the view model to validate
 * the licence plate. When the view state holds a validation result, a dialog either registers the
 * vehicle or cancels that validation. Local state tracks form validity and a trigger that tells
 * the input content to show its field errors.
 */
package dk.telnerex.ui.views.screens.profile.vehicles.register

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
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
import dk.telnerex.ui.views.screens.profile.vehicles.shared.ProfileVehicleInputContent

@Composable
fun ProfileVehiclesRegisterScreen(
    viewModel: ProfileVehiclesRegisterViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: () -> Unit,
) {
    // collectAsState recomposes the screen whenever either flow emits a new value.
    val viewState by viewModel.viewState.collectAsState()
    val inputState by viewModel.vehicleInput.collectAsState()

    val licensePlaceValidation = viewState.licensePlaceValidation

    val loading = viewState.isLoading

    // A non-null result means plate validation has produced an answer, and the user must confirm
    // or cancel before registration proceeds.
    if (licensePlaceValidation != null) {
        ProfileVehicleValidationDialog(
            licensePlateValidation = licensePlaceValidation,
            isLoading = loading,
            registerCallback = { viewModel.registerVehicle(dismiss) },
            cancelRegister = { viewModel.cancelRegisterValidation() },
        )
    }

    // Starts false, so the register button stays disabled until the input content reports valid
    // fields through onFormValidationChange.
    var isFormValid by remember { mutableStateOf(false) }
    // Nothing here sets it back to false, so after the first attempt the input content keeps
    // receiving true.
    var submitFieldsTrigger by remember { mutableStateOf(false) }

    BottomSheetContainer(
        modifier = Modifier.fillMaxSize(),
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(id = R.string.profile_vehicles_registerVehicle),
                enabled = isFormValid && !viewState.isLoading,
                isLoading = viewState.isLoading,
                onDisabledClick = {
                    submitFieldsTrigger = true
                },
            ) {
                // Runs only while the button is enabled, meaning the form is valid and nothing is
                // loading; a click on the disabled button only sets the submit trigger.
                viewModel.validateLicencePlate(dismiss)
            }
        },
        title = stringResource(id = R.string.profile_vehicles_registerVehicle),
        // Closing is blocked while a request is in progress
        onBackAction = {
            if (!loading) {
                dismiss()
            }
        },
    ) {
        // The trailing lambda is the submit action handed to the input content.
        ProfileVehicleInputContent(
            licensePlateInput = inputState.licensePlate,
            nameInput = inputState.name,
            isLoading = loading,
            onLicensePlateChange = viewModel::updateLicensePlate,
            onNameChange = viewModel::updateName,
            submitFieldsTrigger = submitFieldsTrigger,
            onFormValidationChange = {
                isFormValid = it
            },
        ) {
            submitFieldsTrigger = true
            // isFormValid is the last value reported by onFormValidationChange, so invalid input
            // sets the trigger without starting validation.
            if (isFormValid) {
                viewModel.validateLicencePlate(dismiss)
            }
        }
    }
}
