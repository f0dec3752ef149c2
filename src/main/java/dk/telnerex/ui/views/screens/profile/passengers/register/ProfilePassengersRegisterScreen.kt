/*
 * Shows a bottom sheet form for registering a passenger, with the view model acting as the input
 * handler for the shared passenger input fields. A nationality chosen on a separate selection
 * screen arrives through a StateFlow and is forwarded to the view model. The view model's loading
 * flag disables the submit button and shows its progress state. The input content reports form
 * validity upward into local state, and a tap on the disabled button sets a trigger that is passed
 * back down to the fields.
 */
package dk.telnerex.ui.views.screens.profile.passengers.register

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.profile.passengers.shared.ProfilePassengerInputContent

import java.util.Locale

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ProfilePassengersRegisterScreen(
    viewModel: ProfilePassengersRegisterViewModel,
    nationalityStateFlow: StateFlow<Locale?>,
    navigateToNationalitySelection: () -> Unit,
    dismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator
) {
    // Keyed on the flow instance, so collection restarts only if a different flow is passed. A
    // null value means no selection has been made yet, so it is skipped.
    LaunchedEffect(nationalityStateFlow) {
        nationalityStateFlow.collectLatest { newNationality ->
            newNationality ?: return@collectLatest
            viewModel.updateNationality(newNationality)
        }
    }

    // Reading the collected state during composition recomposes the sheet whenever the view model
    // emits a new view state.
    val viewState = viewModel.viewState.collectAsState().value
    // Starts false, so the button stays disabled until the input content reports a valid form
    // through onFormValidationChange.
    val isFormValid = remember { mutableStateOf(false) }
    // Set to true on a disabled click and never reset here, so it stays true for the rest of this
    // composition.
    val submitFieldsTrigger = remember { mutableStateOf(false) }

    BottomSheetContainer(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.profile_passengers_register),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.profile_passengers_register),
                enabled = isFormValid.value && viewState.isLoading.not(),
                isLoading = viewState.isLoading,
                onDisabledClick = { submitFieldsTrigger.value = true }
            ) {
                // dismiss is handed to the view model instead of being called here, so closing the
                // sheet is left to registerPassenger.
                viewModel.registerPassenger(dismiss)
            }
        },
        content = {
            ProfilePassengerInputContent(
                inputHandler = viewModel,
                isLoading = viewState.isLoading,
                navigateToNationalitySelection = navigateToNationalitySelection,
                submitFieldsTrigger = submitFieldsTrigger.value,
                onFormValidationChange = { isFormValid.value = it }
            )
        }
    )
}
